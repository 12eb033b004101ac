/*
 * A CompoundButton drawn entirely in onDraw: a pill-shaped track fills the padded bounds, and a
 * white knob with a grey outline sits at one end. The checked state picks both the knob's end and
 * the track colour. setClickable lets CompoundButton's own click handling do the toggling.
 * onMeasure asks for 48×28dp within the parent's limits, and a disabled switch is drawn at half
 * alpha.
 */
package cn.dorrania.newedu.com.widgets.switchbutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import cn.dorrania.newedu.com.pdu.utils.Style;
import cn.dorrania.newedu.com.utils.DensityUtil;

/**
 * An on/off switch: a round track with a white knob, on the right and in the theme colour when
 * checked. A tap toggles it and tells the OnCheckedChangeListener.
 */
public class SwitchButton extends CompoundButton {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setBackground(null);
        // With no background and no button drawable, only what onDraw paints is shown.
        setButtonDrawable(null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize returns 48dp or 28dp unless the spec is EXACTLY, which gives the spec's
        // size, or AT_MOST with a smaller limit, which gives that limit.
        setMeasuredDimension(resolveSize(DensityUtil.dp2px(getContext(), 48), widthMeasureSpec),
                resolveSize(DensityUtil.dp2px(getContext(), 28), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = DensityUtil.dp2px(getContext(), 2);
        track.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(),
                getHeight() - getPaddingBottom());
        // Half the track height makes the ends semicircles; for a 28dp track with no padding that
        // is a 14dp radius, and a 12dp knob after the 2dp inset.
        float radius = track.height() / 2;
        paint.setAlpha(255);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(isChecked() ? Style.themeA1 : Style.gray5);
        canvas.drawRoundRect(track, radius, radius, paint);

        float knobRadius = radius - inset;
        // The knob centre is one radius in from the chosen end, so the knob is concentric with
        // that end cap and leaves a 2dp gap all round.
        float cx = isChecked() ? track.right - radius : track.left + radius;
        paint.setColor(Style.white1);
        canvas.drawCircle(cx, track.centerY(), knobRadius, paint);
        // A second pass over the same circle, as a 1px stroke, outlines the knob; the style goes
        // back to FILL at the start of every draw.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        paint.setColor(Style.gray4);
        canvas.drawCircle(cx, track.centerY(), knobRadius, paint);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Apart from this alpha, a disabled switch is drawn the same as an enabled one.
        setAlpha(enabled ? 1f : 0.5f);
    }
}
