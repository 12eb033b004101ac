/*
 * Builds a StateListDrawable background from three rounded shapes, one per state. The setters
 * recolour the text, the strokes or the fills of those shapes. The shapes start transparent with
 * no stroke, so the button shows no background until a setter is called.
 */
package cn.dorrania.newedu.com.widgets;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import cn.dorrania.newedu.com.utils.DensityUtil;
import cn.dorrania.newedu.com.utils.DrawableUtil;

/**
 * A button whose text, stroke and fill colours follow its normal, pressed and disabled states.
 */
public class StateButton extends AppCompatButton {
    private final GradientDrawable normal = new GradientDrawable();
    private final GradientDrawable pressed = new GradientDrawable();
    private final GradientDrawable unable = new GradientDrawable();

    public StateButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        int radius = DensityUtil.dp2px(context, 4);
        StateListDrawable background = new StateListDrawable();
        for (GradientDrawable d : new GradientDrawable[]{normal, pressed, unable}) {
            d.setCornerRadius(radius);
            // Colour 0 is fully transparent.
            d.setColor(0);
        }
        // States are matched in the order they were added: pressed comes first, then disabled, and
        // the empty state set matches everything else.
        background.addState(new int[]{android.R.attr.state_pressed}, pressed);
        background.addState(new int[]{-android.R.attr.state_enabled}, unable);
        background.addState(new int[]{}, normal);
        setBackground(background);
    }

    public void setStateTextColor(int normalColor, int pressedColor, int unableColor) {
        setTextColor(DrawableUtil.createColorStateList(normalColor, pressedColor, unableColor));
    }

    /**
     * All three states get the same stroke width, the DensityUtil value for 1.
     */
    public void setStateStrokeColor(int normalColor, int pressedColor, int unableColor) {
        int width = DensityUtil.dp2px(getContext(), 1);
        normal.setStroke(width, normalColor);
        pressed.setStroke(width, pressedColor);
        unable.setStroke(width, unableColor);
        invalidate();
    }

    public void setStateBackgroundColor(int normalColor, int pressedColor, int unableColor) {
        normal.setColor(normalColor);
        pressed.setColor(pressedColor);
        unable.setColor(unableColor);
        invalidate();
    }
}
