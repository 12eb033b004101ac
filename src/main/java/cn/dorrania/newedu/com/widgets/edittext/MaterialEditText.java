/*
 * An EditText with no background that paints its own bottom line in onDraw. The line is 1dp thick
 * (at least 1px) in the underline colour, or 2dp in the primary colour while the field has focus.
 * The setters only store a colour and invalidate, so the next draw picks it up.
 */
package cn.dorrania.newedu.com.widgets.edittext;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

import cn.dorrania.newedu.com.pdu.utils.Style;
import cn.dorrania.newedu.com.utils.DensityUtil;

/**
 * An EditText that draws its own underline: thin in the underline colour, thicker in the primary
 * colour while it has focus.
 */
public class MaterialEditText extends AppCompatEditText {
    private final Paint paint = new Paint();
    private final int thin;
    private final int thick;
    private int primaryColor = Style.themeA1;
    private int underlineColor = Style.gray3;

    public MaterialEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Math.max keeps the unfocused line at least one pixel thick where 1dp could round down to
        // 0.
        thin = Math.max(1, DensityUtil.dp2px(context, 1));
        thick = DensityUtil.dp2px(context, 2);
        // Dropping the background removes the platform's own underline; the bottom padding is
        // raised to at least 8dp so text stays clear of the drawn line.
        setBackground(null);
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(),
                Math.max(getPaddingBottom(), DensityUtil.dp2px(context, 8)));
    }

    /** The underline colour while focused. */
    public void setPrimaryColor(int color) {
        primaryColor = color;
        invalidate();
    }

    /** The underline colour without focus. */
    public void setUnderlineColor(int color) {
        underlineColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        boolean focused = isFocused();
        int height = focused ? thick : thin;
        paint.setColor(focused ? primaryColor : underlineColor);
        // The canvas is in scrolled content coordinates, so adding scrollX and scrollY keeps the
        // line at the visible bottom edge even after the text has scrolled.
        int left = getScrollX();
        int bottom = getScrollY() + getHeight();
        canvas.drawRect(left, bottom - height, left + getWidth(), bottom, paint);
    }
}
