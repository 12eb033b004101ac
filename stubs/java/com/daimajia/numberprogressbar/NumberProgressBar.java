// Stand-in for com.daimajia.numberprogressbar (not served by any registry): a flat progress bar,
// the reached part in one colour and the rest in another.
package com.daimajia.numberprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class NumberProgressBar extends View {
    private final Paint paint = new Paint();
    private int progress;
    private int reachedColor = 0xFF3498DB;
    private int unreachedColor = 0xFFCCCCCC;

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Progress in percent, 0 to 100. */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public void setReachedBarColor(int color) {
        reachedColor = color;
        invalidate();
    }

    public void setUnreachedBarColor(int color) {
        unreachedColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float reached = getWidth() * progress / 100f;
        paint.setColor(reachedColor);
        canvas.drawRect(0, 0, reached, getHeight(), paint);
        paint.setColor(unreachedColor);
        canvas.drawRect(reached, 0, getWidth(), getHeight(), paint);
    }
}
