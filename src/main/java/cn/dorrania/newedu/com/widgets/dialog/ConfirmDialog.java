/*
 * Builds a rounded card in code: a title, a description, a divider line and a row holding the
 * negative button, a 1 px separator and the positive button. The constructor ends by passing null
 * to every setter, so each part stays hidden until the caller supplies text. setButton recomputes
 * the separator after every button change so that it shows only between two visible buttons.
 * Colour strings go through parseColor, which falls back to the button's default colour.
 */
package cn.dorrania.newedu.com.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorrania.newedu.com.pdu.utils.Style;
import cn.dorrania.newedu.com.utils.DensityUtil;
import cn.dorrania.newedu.com.utils.ScreenUtils;

/**
 * A confirm dialog: a title, a text and a negative and a positive button. A tap on a button tells
 * the listener which one (confirm is true for the positive one) and closes the dialog. A button
 * without a label is hidden. Button colours are names ("red", "grey", "green", "blue") or
 * "#RRGGBB".
 */
public class ConfirmDialog extends Dialog {

    /**
     * Told which button closed the dialog.
     */
    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }

    /**
     * May be null; the buttons then only dismiss the dialog.
     */
    private final OnCloseListener listener;
    private final TextView tvTitle;
    private final TextView tvDesc;
    private final TextView btnNegative;
    private final TextView btnPositive;
    private final View buttonDivider;

    public ConfirmDialog(Context context, int themeResId, OnCloseListener listener) {
        super(context, themeResId);
        this.listener = listener;
        int dp16 = DensityUtil.dp2px(context, 16);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Style.white1);
        background.setCornerRadius(DensityUtil.dp2px(context, 8));
        root.setBackground(background);

        tvTitle = new TextView(context);
        tvTitle.setTextColor(Style.gray1);
        tvTitle.setTextSize(17);
        tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setPadding(dp16, dp16, dp16, 0);
        root.addView(tvTitle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        tvDesc = new TextView(context);
        tvDesc.setTextColor(Style.gray2);
        tvDesc.setTextSize(15);
        tvDesc.setGravity(Gravity.CENTER);
        tvDesc.setPadding(dp16, dp16, dp16, 0);
        root.addView(tvDesc, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        View line = new View(context);
        line.setBackgroundColor(Style.gray5);
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 1);
        lineParams.topMargin = dp16;
        root.addView(line, lineParams);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        btnNegative = newButton(context, Style.gray2);
        buttonDivider = new View(context);
        buttonDivider.setBackgroundColor(Style.gray5);
        btnPositive = newButton(context, Style.themeA1);
        int buttonHeight = DensityUtil.dp2px(context, 48);
        // Each button has zero width and weight 1, so two visible buttons split the row, and if
        // one is GONE the other takes the whole row.
        buttons.addView(btnNegative, new LinearLayout.LayoutParams(0, buttonHeight, 1));
        buttons.addView(buttonDivider, new LinearLayout.LayoutParams(1, buttonHeight));
        buttons.addView(btnPositive, new LinearLayout.LayoutParams(0, buttonHeight, 1));
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        btnNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close(false);
            }
        });
        btnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close(true);
            }
        });

        // The transparent window background lets only the card's rounded background show. The
        // width is 80 percent of the screen width, for example 864 on a 1080 px screen.
        setContentView(root);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getWindow().setLayout((int) (ScreenUtils.getScreenWidth() * 0.8),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Null hides each part and, through setButton, the separator as well.
        setTitle(null);
        setDesc(null);
        setNegativeButton(null);
        setPositiveButton(null);
    }

    private static TextView newButton(Context context, int color) {
        TextView button = new TextView(context);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(16);
        button.setTextColor(color);
        return button;
    }

    /**
     * The listener runs before dismiss, so it sees the dialog while it is still showing.
     */
    private void close(boolean confirm) {
        if (listener != null) {
            listener.onClick(this, confirm);
        }
        dismiss();
    }

    @Override
    public void setTitle(CharSequence title) {
        tvTitle.setText(title);
        // Empty or null text hides the view so its padding leaves no gap.
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    public void setDesc(String desc) {
        tvDesc.setText(desc);
        tvDesc.setVisibility(TextUtils.isEmpty(desc) ? View.GONE : View.VISIBLE);
    }

    public void setNegativeButton(String label) {
        setButton(btnNegative, label);
    }

    public void setPositiveButton(String label) {
        setButton(btnPositive, label);
    }

    /**
     * An empty or unknown colour restores the default gray.
     */
    public void setNegColor(String color) {
        btnNegative.setTextColor(parseColor(color, Style.gray2));
    }

    public void setPosColor(String color) {
        btnPositive.setTextColor(parseColor(color, Style.themeA1));
    }

    private void setButton(TextView button, String label) {
        button.setText(label);
        button.setVisibility(TextUtils.isEmpty(label) ? View.GONE : View.VISIBLE);
        // This check runs after the button's own visibility has changed, so it sees the new state
        // of both buttons.
        boolean both = btnNegative.getVisibility() == View.VISIBLE
                && btnPositive.getVisibility() == View.VISIBLE;
        buttonDivider.setVisibility(both ? View.VISIBLE : View.GONE);
    }

    private static int parseColor(String color, int fallback) {
        if (TextUtils.isEmpty(color)) {
            return fallback;
        }
        // Names match case-insensitively, and "gray" and "grey" give the same colour.
        switch (color.toLowerCase()) {
            case "red":
                return Style.red1;
            case "grey":
            case "gray":
                return Style.gray2;
            case "green":
                return Style.green1;
            case "blue":
                return Style.themeA1;
            default:
                break;
        }
        try {
            // Any other string goes to Color.parseColor, which accepts forms such as #RRGGBB and
            // #AARRGGBB. A string it rejects falls back to the default.
            return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }
}
