/*
 * Opens one of three dialog kinds for an activity from a type string and a JSON content object. It
 * records in status which kind was opened last, so isShow can ask the matching dialog whether it
 * is still on screen. The image and coupon kinds hand their content to ImageDialog and
 * GetCouponDialog. The simple kind is built here from a layout, with an icon, title, intro and a
 * row of command buttons. For every kind, closeable decides whether the user can dismiss the
 * dialog without pressing a button, and each open creates a new dialog in the field for that kind.
 */
package cn.dorrania.newedu.com.pdu.widget;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorrania.newedu.com.Config;
import cn.dorrania.newedu.com.R;
import cn.dorrania.newedu.com.pdu.utils.Style;
import cn.dorrania.newedu.com.utils.JsonUtil;
import cn.dorrania.newedu.com.utils.ScreenUtils;
import cn.dorrania.newedu.com.widgets.dialog.GetCouponDialog;
import cn.dorrania.newedu.com.widgets.dialog.ImageDialog;
import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;

public class DialogBox {
    AlertDialog simpleDialog;
    ImageDialog imageDialog;
    GetCouponDialog getCouponDialog;

    private Activity activity;
    /**
     * Set only after a dialog is shown and never reset to 0 here, so it names the last kind
     * opened, not whether anything is visible.
     */
    public int status = 0; //0:未打开  1:simply   2:image  3:getcoupon

    public DialogBox(Activity activity) {
        this.activity = activity;
    }

    /**
     * An unknown type, including a known one in different case, does nothing and keeps the
     * previous status; a null type throws, since a String switch calls hashCode on it.
     */
    public void open(boolean closeable, String type, JSONObject contentJsonObj) {

        switch (type) {
            case "simply":
                openSimpleDialog(contentJsonObj, closeable);
                break;
            case "image":
                openImageDialog(contentJsonObj, closeable);
                break;
            case "getcoupon":
                openGetCouponDialog(contentJsonObj, closeable);
                break;
            default:
                break;
        }
    }

    /**
     * Status 1 to 3 is set only after the matching field was assigned, so the field read here is
     * non-null; status 0 means nothing was opened yet.
     */
    public boolean isShow() {
        if (status == 1) {
            return simpleDialog.isShowing();
        } else if (status == 2) {
            return imageDialog.isShowing();
        } else if (status == 3) {
            return getCouponDialog.isShowing();
        } else {
            return false;
        }
    }

    private void openGetCouponDialog(JSONObject contentJsonObj, boolean closeable) {
        getCouponDialog = new GetCouponDialog(activity, R.style.bottom_dialog);
        // closeable drives both outside taps and the dialog's own cancel button.
        getCouponDialog.setCanceledOnTouchOutside(closeable);
        getCouponDialog.setCanceleButton(closeable);
        getCouponDialog.setDes(contentJsonObj);
        getCouponDialog.show();
        status = 3;
    }

    private void openImageDialog(JSONObject contentJsonObj, boolean closeable) {
        imageDialog = new ImageDialog(activity, R.style.bottom_dialog);
        // Same steps as the coupon dialog, with ImageDialog rendering the content and status
        // becoming 2.
        imageDialog.setCanceledOnTouchOutside(closeable);
        imageDialog.setCanceleButton(closeable);
        imageDialog.setDes(contentJsonObj);
        imageDialog.show();
        status = 2;
    }

    /**
     * Null content shows nothing and leaves status and simpleDialog untouched. The ids looked up below
     * must exist in view_dialog_box.
     */
    private void openSimpleDialog(JSONObject contentJsonObj, boolean closeable) {

        if (contentJsonObj != null) {

            String icon = contentJsonObj.getString("icon");
            String title = contentJsonObj.getString("title");
            String intro = contentJsonObj.getString("intro");
            JSONArray btn = contentJsonObj.getJSONArray("btn");

            // A fresh AlertDialog per call. The close and button listeners dismiss whichever
            // dialog simpleDialog holds at tap time, which is this one unless another simple
            // dialog was opened since.
            simpleDialog = new AlertDialog.Builder(activity, R.style.AlertDialogStyle).create();
            View contentView = LayoutInflater.from(activity).inflate(R.layout.view_dialog_box, null);

            ImageView ivIcon = (ImageView) contentView.findViewById(R.id.iv_icon);
            TextView tvTitle = (TextView) contentView.findViewById(R.id.tv_title);
            final TextView tvIntro = (TextView) contentView.findViewById(R.id.tv_intro);
            LinearLayout layout = (LinearLayout) contentView.findViewById(R.id.ll_btn_container);
            ImageView ivClose = (ImageView) contentView.findViewById(R.id.iv_close);
            tvTitle.setTextColor(Style.gray1);
            tvTitle.setTextSize(Config.STYLE.fontsize(32, false));
            tvIntro.setTextColor(Style.gray2);
            tvIntro.setTextSize(Config.STYLE.fontsize(24, false));

            // The icon keeps its layout visibility unless a non-empty URL is given, which Glide
            // then loads into it.
            if (!TextUtils.isEmpty(icon)) {
                ivIcon.setVisibility(View.VISIBLE);
                Glide.with(ivIcon.getContext()).load(icon).into(ivIcon);
            }

            // The close icon appears only when closeable; otherwise the user leaves through a
            // button.
            if (closeable) {
                ivClose.setVisibility(View.VISIBLE);
                ivClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        simpleDialog.dismiss();
                    }
                });
            }

            tvTitle.setText(title);
            tvIntro.setText(intro);
            // The intro's height is known only after layout, so the check waits for a global
            // layout pass and the listener removes itself to run just once.
            ViewTreeObserver observer = tvIntro.getViewTreeObserver();
            observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    tvIntro.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    int height = tvIntro.getMeasuredHeight();
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tvIntro.getLayoutParams();
                    Log.e("TAG", "open: " + height + "       " + ScreenUtils.getScreenHeight() / 3);
                    // Caps the intro at a third of the screen height and makes it scroll. On a
                    // 1920 px tall screen the limit is 640 px, so an intro measuring 900 px is cut
                    // to 640 and scrolls, while one of 600 px is left alone.
                    if (height >= ScreenUtils.getScreenHeight() / 3) {
                        params.height = ScreenUtils.getScreenHeight() / 3;
                        tvIntro.setLayoutParams(params);
                        tvIntro.setMovementMethod(ScrollingMovementMethod.getInstance());
                    }
                }
            });

            // Each button shares the row equally; a tap closes the dialog and runs its cmd_click.
            for (int i = 0; btn != null && i < btn.size(); i++) {
                final JSONObject btnJsonObj = btn.getJSONObject(i);
                TextView tvBtn = new TextView(activity);
                tvBtn.setText(btnJsonObj.getString("label"));
                tvBtn.setTextColor(Style.themeA1);
                tvBtn.setTextSize(Config.STYLE.fontsize(28, false));
                tvBtn.setGravity(Gravity.CENTER);
                // Padding values are raw pixels, 30 above and below the label.
                tvBtn.setPadding(0, 30, 0, 30);
                tvBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        simpleDialog.dismiss();
                        // The command type and param are read at tap time by dotted paths into the
                        // button's cmd_click object, after the dialog is dismissed.
                        Pdu.cmd.run(activity, JsonUtil.getJsonData(btnJsonObj, "cmd_click.cmdType"),
                                JsonUtil.getJsonData(btnJsonObj, "cmd_click.param"));
                    }
                });
                layout.addView(tvBtn, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            }
            // Side insets are 5% of screen width on each side, for example 54 px on a 1080 px wide
            // screen.
            int spaceSize = (int) (ScreenUtils.getScreenWidth() * 0.05);
            simpleDialog.setView(contentView, spaceSize, 0, spaceSize, 0);
            // Back press and outside taps can dismiss the dialog only when closeable.
            simpleDialog.setCancelable(closeable);
            simpleDialog.setCanceledOnTouchOutside(closeable);
            simpleDialog.show();
            // status changes only after show returns, so an exception while building or showing
            // leaves the old status.
            status = 1;
        }
    }
}
