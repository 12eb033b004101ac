/*
 * Draws a progress ring with a centred percentage label inside the view's padding. Each setter
 * clamps or converts its input, stores it in a field and invalidates. onDraw reads those fields on
 * every pass: it paints the full track in the unfinished colour, paints the finished arc over it,
 * then centres the number and the "%" together on one baseline. Text sizes left at 0, the default,
 * are worked out from the ring's diameter at draw time.
 */
package cn.dorrania.newedu.com.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import cn.dorrania.newedu.com.pdu.utils.Style;
import cn.dorrania.newedu.com.utils.DensityUtil;

/**
 * A ring that fills clockwise from the top with the progress (0-100) and shows it as "n%" in the
 * middle. Without a text size set, the text scales with the ring.
 */
public class DonutProgress extends View {
    /**
     * Both arcs use this paint; only its colour changes between them, and onDraw sets its width
     * again on each pass.
     */
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * These arc bounds are reused and recomputed in each onDraw, so drawing allocates no new
     * rectangle.
     */
    private final RectF ring = new RectF();

    private int progress;
    private int finishedStrokeColor = Style.themeA1;
    private int unfinishedStrokeColor = Style.gray5;
    private int textColor = Style.themeA1;
    /**
     * In pixels. 0 means not set, and onDraw then uses a quarter of the diameter.
     */
    private float textSize;
    /**
     * In pixels. 0 means 60 percent of the number's size.
     */
    private float suffixTextSize;

    public DonutProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        // Left alignment lets onDraw place the number and the suffix side by side from one
        // computed left edge.
        textPaint.setTextAlign(Paint.Align.LEFT);
    }

    /** The progress in percent, held to 0-100. */
    public void setProgress(int progress) {
        // For example, 130 draws a full ring and -5 an empty one.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public void setFinishedStrokeColor(int color) {
        finishedStrokeColor = color;
        invalidate();
    }

    public void setUnfinishedStrokeColor(int color) {
        unfinishedStrokeColor = color;
        invalidate();
    }

    public void setTextColor(int color) {
        textColor = color;
        invalidate();
    }

    /** The size of the number, in sp. */
    public void setTextSize(int sp) {
        textSize = sp(sp);
        invalidate();
    }

    /** The size of the "%", in sp. */
    public void setSuffixTextSize(int sp) {
        suffixTextSize = sp(sp);
        invalidate();
    }

    /**
     * Converts using the view's display metrics, so 12 on a device with a scaled density of 2
     * gives 24 px.
     */
    private float sp(int sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // This is the default size. resolveSize keeps an EXACTLY spec as given, caps this value to
        // an AT_MOST limit and uses it unchanged when the spec is UNSPECIFIED.
        int size = DensityUtil.dp2px(getContext(), 40);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float diameter = Math.min(width, height);
        // Returns before layout, or when the padding takes up the whole view.
        if (diameter <= 0) {
            return;
        }
        // The stroke is a twelfth of the diameter but never thinner than the DensityUtil value for
        // 2. A 120 px diameter gives 10 px unless that minimum is larger.
        float stroke = Math.max(DensityUtil.dp2px(getContext(), 2), diameter / 12);
        float cx = getPaddingLeft() + width / 2;
        float cy = getPaddingTop() + height / 2;
        // The radius is pulled in by half a stroke so the stroke's outer edge touches the content
        // box. A diameter of 120 with a stroke of 10 gives a radius of 55, so the outer edge sits
        // at 60.
        float radius = (diameter - stroke) / 2;
        ring.set(cx - radius, cy - radius, cx + radius, cy + radius);

        ringPaint.setStrokeWidth(stroke);
        ringPaint.setColor(unfinishedStrokeColor);
        // The full track is painted first so the finished arc drawn next covers it.
        canvas.drawArc(ring, 0, 360, false, ringPaint);
        ringPaint.setColor(finishedStrokeColor);
        // -90 degrees is twelve o'clock and a positive sweep runs clockwise, so a progress of 25
        // sweeps 90 degrees, round to three o'clock.
        canvas.drawArc(ring, -90, progress * 360f / 100, false, ringPaint);

        String number = String.valueOf(progress);
        String suffix = "%";
        float numberSize = textSize > 0 ? textSize : diameter / 4;
        float suffixSize = suffixTextSize > 0 ? suffixTextSize : numberSize * 0.6f;
        textPaint.setColor(textColor);
        textPaint.setTextSize(numberSize);
        float numberWidth = textPaint.measureText(number);
        // Centres the text vertically at the number's size. Ascent is negative, so subtracting
        // half of descent plus ascent moves the baseline below cy by about half the glyph height.
        float baseline = cy - (textPaint.descent() + textPaint.ascent()) / 2;
        textPaint.setTextSize(suffixSize);
        float suffixWidth = textPaint.measureText(suffix);
        // Centres both parts as one unit by splitting their combined width around cx.
        float left = cx - (numberWidth + suffixWidth) / 2;
        // The size must be set again before each drawText, because measuring the suffix left the
        // paint at the suffix size.
        textPaint.setTextSize(numberSize);
        canvas.drawText(number, left, baseline, textPaint);
        textPaint.setTextSize(suffixSize);
        canvas.drawText(suffix, left + numberWidth, baseline, textPaint);
    }
}
