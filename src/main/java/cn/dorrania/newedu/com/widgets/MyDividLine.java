/*
 * Draws a dashed horizontal line through the vertical middle of the view. The stroke is as wide as
 * the view is tall, so the dashes fill it from top to bottom.
 */
package cn.dorrania.newedu.com.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import cn.dorrania.newedu.com.pdu.utils.Style;
import cn.dorrania.newedu.com.utils.DensityUtil;

/**
 * A horizontal dashed line as thick as the view, drawn across its width.
 */
public class MyDividLine extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MyDividLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        int dash = DensityUtil.dp2px(context, 6);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Style.gray4);
        // Each dash is the DensityUtil value for 6 long, followed by a gap half that length. Phase
        // 0 starts on a dash at the left edge.
        paint.setPathEffect(new DashPathEffect(new float[]{dash, dash / 2f}, 0));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height defaults to the value for 2 and yields to an exact or smaller height spec.
        // The width takes what the parent offers.
        int height = DensityUtil.dp2px(getContext(), 2);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        // The stroke width is set on each draw because the height is only known after layout.
        paint.setStrokeWidth(getHeight());
        canvas.drawLine(0, y, getWidth(), y, paint);
    }
}
