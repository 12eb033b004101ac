/*
 * Builds, in code, a dialog whose window is 80% of the screen wide with a transparent background.
 * A vertical layout holds an image at that width and, 16dp below it, a 32dp round close button.
 * After the constructor has made the views, setDes loads the picture with Glide. When the content
 * carries cmd_click, setDes also makes a tap on the picture close the dialog and run that command
 * through Pdu. setCanceleButton ties the close button's visibility to whether the dialog can be
 * cancelled.
 */
package cn.dorrania.newedu.com.widgets.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorrania.newedu.com.pdu.utils.Style;
import cn.dorrania.newedu.com.utils.DensityUtil;
import cn.dorrania.newedu.com.utils.JsonUtil;
import cn.dorrania.newedu.com.utils.ScreenUtils;
import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;

/**
 * A picture in the middle of the screen with a close button under it. Content:
 * {img, cmd_click?{cmdType, param}}; a tap on the picture runs cmd_click and closes the dialog.
 */
public class ImageDialog extends Dialog {
    private final Activity activity;
    private final ImageView ivImage;
    private final TextView btnClose;

    public ImageDialog(Activity activity, int themeResId) {
        super(activity, themeResId);
        this.activity = activity;
        // 80% of the screen width, for example 864px on a 1080px-wide screen; the image and the
        // window both use it, so the two stay the same width.
        int width = (int) (ScreenUtils.getScreenWidth() * 0.8);

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);

        ivImage = new ImageView(activity);
        // With adjustViewBounds and a WRAP_CONTENT height, the image's height follows its aspect
        // ratio at the fixed width.
        ivImage.setAdjustViewBounds(true);
        ivImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        root.addView(ivImage, new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));

        btnClose = closeButton(activity);
        int size = DensityUtil.dp2px(activity, 32);
        LinearLayout.LayoutParams closeParams = new LinearLayout.LayoutParams(size, size);
        closeParams.topMargin = DensityUtil.dp2px(activity, 16);
        root.addView(btnClose, closeParams);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        setContentView(root);
        // The window is checked for null before use; the transparent background removes the
        // default dialog frame, and setLayout fixes the window to the image's width.
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /** A round "×" button, shared with GetCouponDialog. */
    static TextView closeButton(Activity activity) {
        TextView close = new TextView(activity);
        close.setText("×");
        close.setTextSize(20);
        close.setTextColor(Style.white1);
        close.setGravity(Gravity.CENTER);
        // No size is set here; the caller's layout params give the square that the oval fills
        // (32dp in this dialog).
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(Style.gray3);
        close.setBackground(circle);
        return close;
    }

    /** Shows the close button and lets the back key close the dialog only when closeable. */
    public void setCanceleButton(boolean closeable) {
        // GONE also drops the button's 16dp top margin from the layout, so the window shrinks to
        // the image alone.
        btnClose.setVisibility(closeable ? View.VISIBLE : View.GONE);
        setCancelable(closeable);
    }

    public void setDes(JSONObject content) {
        // A null content leaves the image empty and sets no tap action.
        if (content == null) {
            return;
        }
        Glide.with(activity).load(content.getString("img")).into(ivImage);
        // Without cmd_click no listener is set here, so a tap on the picture does nothing unless
        // an earlier call set one.
        final JSONObject cmdClick = content.getJSONObject("cmd_click");
        if (cmdClick != null) {
            ivImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog closes first; cmdType and param are read from the captured object
                    // only at tap time.
                    dismiss();
                    Pdu.cmd.run(activity, JsonUtil.getJsonData(cmdClick, "cmdType"),
                            JsonUtil.getJsonData(cmdClick, "param"));
                }
            });
        }
    }
}
