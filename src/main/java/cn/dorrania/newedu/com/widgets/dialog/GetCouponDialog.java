/*
 * Builds a full-width sheet pinned to the bottom of the window: a padded column with the title,
 * the intro and an action button, plus a small close button over its top-right corner. setDes
 * fills the views from the content JSON and wires the action button, which captures unitKey, code
 * and cmd_click at that moment; calling setDes again replaces that handler. The claim is sent
 * after the sheet has closed, and its reply or error text is shown with Alert.
 */
package cn.dorrania.newedu.com.widgets.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorrania.newedu.com.ApiCustom;
import cn.dorrania.newedu.com.pdu.utils.Style;
import cn.dorrania.newedu.com.pdu.widget.Alert;
import cn.dorrania.newedu.com.utils.DensityUtil;
import cn.dorrania.newedu.com.utils.JsonUtil;
import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSONObject;

/**
 * A sheet at the bottom of the screen offering a coupon. Content:
 * {title, intro, unitKey, code, btn{label, cmd_click?{cmdType, param}}}; the button closes the
 * sheet, claims the coupon code through unitKey's submit_buy_coupon (the server's message is
 * shown) and runs cmd_click.
 */
public class GetCouponDialog extends Dialog {
    /**
     * Kept because Pdu.cmd.run is passed an Activity.
     */
    private final Activity activity;
    private final TextView tvTitle;
    private final TextView tvIntro;
    private final TextView btnGet;
    private final TextView btnClose;

    public GetCouponDialog(Activity activity, int themeResId) {
        super(activity, themeResId);
        this.activity = activity;
        int dp16 = DensityUtil.dp2px(activity, 16);

        // A FrameLayout lets the close button sit on top of the content column.
        FrameLayout root = new FrameLayout(activity);
        root.setBackgroundColor(Style.white1);

        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(dp16, dp16, dp16, dp16);
        root.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        tvTitle = new TextView(activity);
        tvTitle.setTextColor(Style.gray1);
        tvTitle.setTextSize(17);
        tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
        tvTitle.setGravity(Gravity.CENTER);
        content.addView(tvTitle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        tvIntro = new TextView(activity);
        tvIntro.setTextColor(Style.gray2);
        tvIntro.setTextSize(14);
        tvIntro.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams introParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        introParams.topMargin = dp16;
        content.addView(tvIntro, introParams);

        btnGet = new TextView(activity);
        btnGet.setTextColor(Style.white1);
        btnGet.setTextSize(16);
        btnGet.setGravity(Gravity.CENTER);
        GradientDrawable buttonBackground = new GradientDrawable();
        buttonBackground.setColor(Style.themeA1);
        buttonBackground.setCornerRadius(DensityUtil.dp2px(activity, 4));
        btnGet.setBackground(buttonBackground);
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(activity, 44));
        buttonParams.topMargin = dp16;
        content.addView(btnGet, buttonParams);

        btnClose = ImageDialog.closeButton(activity);
        int size = DensityUtil.dp2px(activity, 24);
        // A square of the value for 24, in the top-right corner, inset by half of dp16.
        FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(size, size, Gravity.END | Gravity.TOP);
        closeParams.setMargins(0, dp16 / 2, dp16 / 2, 0);
        root.addView(btnClose, closeParams);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        setContentView(root);
        if (getWindow() != null) {
            // The transparent window background, bottom gravity and match-parent width make the
            // white root run along the bottom edge of the screen.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getWindow().setGravity(Gravity.BOTTOM);
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /** Shows the close button and lets the back key close the sheet only when closeable. */
    public void setCanceleButton(boolean closeable) {
        btnClose.setVisibility(closeable ? View.VISIBLE : View.GONE);
        // setCancelable(false) also stops a tap outside the sheet from cancelling it.
        setCancelable(closeable);
    }

    public void setDes(JSONObject content) {
        // Null content leaves the views as they were.
        if (content == null) {
            return;
        }
        tvTitle.setText(content.getString("title"));
        String intro = content.getString("intro");
        tvIntro.setText(intro);
        tvIntro.setVisibility(TextUtils.isEmpty(intro) ? View.GONE : View.VISIBLE);
        JSONObject btn = content.getJSONObject("btn");
        // Without btn the action button is hidden and nothing further is read.
        if (btn == null) {
            btnGet.setVisibility(View.GONE);
            return;
        }
        btnGet.setVisibility(View.VISIBLE);
        btnGet.setText(btn.getString("label"));
        final JSONObject cmdClick = btn.getJSONObject("cmd_click");
        final String unitKey = content.getString("unitKey");
        final String code = content.getString("code");
        btnGet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet closes first, so the reply's alert appears after it has gone. An empty
                // code skips the claim, but cmd_click still runs.
                dismiss();
                if (!TextUtils.isEmpty(code)) {
                    claim(unitKey, code);
                }
                if (cmdClick != null) {
                    Pdu.cmd.run(activity, JsonUtil.getJsonData(cmdClick, "cmdType"),
                            JsonUtil.getJsonData(cmdClick, "param"));
                }
            }
        });
    }

    private void claim(String unitKey, String code) {
        JSONObject param = new JSONObject();
        // The request body is the JSON string {"code": code}.
        param.put("code", code);
        new ApiCustom(unitKey, "submit_buy_coupon", param.toJSONString(), new ApiCallBack() {
            @Override
            public void onResponse(String result, boolean dpIsUpdated) {
                // Shows the text found at rt.d.msg in the JSON reply.
                Alert.open(JsonUtil.getJsonData(JsonUtil.toJSONObject(result), "rt.d.msg"));
            }

            @Override
            public void onError(String result) {
                // The error text is shown as received.
                Alert.open(result);
            }
        }).request();
    }
}
