package cn.dorrania.newedu.com.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import cn.dorrania.newedu.com.SkbApp;
import cn.dorrania.newedu.com.pdu.widget.Alert;
import cn.dorrania.newedu.com.pdu.widget.Loading;
import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.api.ApiCallBack;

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

    // account (area and subject pages)

    /**
     * The callback of a choice's submit: finishes the loading, then runs the reply's cmd_next, or
     * shows its rt.d.msg when the server refuses.
     */
    public static ApiCallBack nextCmdCallBack(final Activity activity, final Loading loading) {
        return new ApiCallBack() {
            @Override
            public void onResponse(String success_result, boolean dp_isupdated) {
                loading.finish();
                JSONObject reply = JsonUtil.toJSONObject(success_result);
                if ("true".equals(JsonUtil.getJsonData(reply, "rt.s"))) {
                    Pdu.cmd.run(activity, JsonUtil.getJsonData(reply, "rt.d.cmd_next.cmdType"),
                            JsonUtil.getJsonData(reply, "rt.d.cmd_next.param"));
                } else {
                    Alert.open(JsonUtil.getJsonData(reply, "rt.d.msg"));
                }
            }

            @Override
            public void onError(String failed_result) {
                loading.finish();
                LogUtil.e("提交失败,failed_result=" + failed_result);
            }
        };
    }
}
