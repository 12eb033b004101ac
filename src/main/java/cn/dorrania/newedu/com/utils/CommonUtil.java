package cn.dorrania.newedu.com.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import cn.dorrania.newedu.com.SkbApp;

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
}
