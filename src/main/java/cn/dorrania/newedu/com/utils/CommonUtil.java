package cn.dorrania.newedu.com.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import cn.dorrania.newedu.com.SkbApp;
import cn.dorrania.newedu.com.pdu.utils.Style;
import cn.net.liantigou.pdu.Pdu;

import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Helpers shared by the pages.
 */
public class CommonUtil {

    /** A command param {"unitKey","options","action"}; options may be an object or JSON text. */
    public static String genClickEventJson(String unitKey, Object options, String action) {
        JSONObject param = new JSONObject(true);
        param.put("unitKey", unitKey);
        param.put("options", options instanceof String ? JSON.parse((String) options) : options);
        param.put("action", action);
        return JSON.toJSONString(param, com.alibaba.fastjson.serializer.SerializerFeature.WriteMapNullValue);
    }

    /** Loads the image into the views, tinted with the colour. */
    public static void bindImgWithColor(String url, final int color, final ImageView... views) {
        Glide.with(SkbApp.getmContext()).load(url).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
                for (ImageView v : views) {
                    v.setImageDrawable(DrawableUtil.tintDrawable(DrawableUtil.bitmap2drawable(bitmap), color));
                }
            }
        });
    }

    // shop and pay: sharing a product, memberships, WeChat, empty lists

    /** The product's share address: url with no=<no> added. */
    public static String spellShareUrl(Activity activity, String url, String no) {
        return url + (url.contains("?") ? "&" : "?") + "no=" + no;
    }

    /** Whether the user holds the virtual goods of this type and number (p.user.virtual_goods.<type>[]). */
    public static boolean checkQualification(String type, String no) {
        JSONArray goods = Pdu.dp.getJsonArray("p.user.virtual_goods." + type);
        return goods != null && goods.contains(no);
    }

    public static boolean isWeChatAppInstalled(Context context) {
        return WXAPIFactory.createWXAPI(context, null).isWXAppInstalled();
    }

    /** A list's empty view: the text of {"text":…}, or null for no JSON. */
    public static View getEmptyView(String noitemJson) {
        JSONObject noitem = JsonUtil.toJSONObject(noitemJson);
        if (noitem == null) {
            return null;
        }
        TextView view = new TextView(SkbApp.getmContext());
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Style.gray3);
        view.setText(noitem.getString("text"));
        return view;
    }
}
