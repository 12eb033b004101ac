/*
 * Builds drawables and colour lists in code: bitmaps wrapped as drawables, tinted copies, rounded
 * fills and state-based colour lists.
 */
package cn.dorrania.newedu.com.utils;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.graphics.drawable.DrawableCompat;

import cn.dorrania.newedu.com.SkbApp;

/**
 * Drawables and colour lists made in code.
 */
public class DrawableUtil {

    public static Drawable bitmap2drawable(Bitmap bitmap) {
        return new BitmapDrawable(SkbApp.getmContext().getResources(), bitmap);
    }

    /** A tinted copy of the drawable. */
    public static Drawable tintDrawable(Drawable drawable, int color) {
        // mutate gives the wrapper its own state, so the tint does not spread to other drawables
        // made from the same resource.
        Drawable wrapped = DrawableCompat.wrap(drawable).mutate();
        DrawableCompat.setTint(wrapped, color);
        return wrapped;
    }

    /** A filled rectangle with round corners. */
    public static Drawable genRoundDrawable(int color, int radiusPx) {
        GradientDrawable d = new GradientDrawable();
        d.setColor(color);
        d.setCornerRadius(radiusPx);
        return d;
    }

    public static Drawable generateDrawable(int color, int radiusPx) {
        return genRoundDrawable(color, radiusPx);
    }

    public static ColorStateList createColorStateList(int normal, int pressed, int disabled) {
        // A ColorStateList takes the first state set that matches, so order matters. A pressed,
        // disabled view gets the pressed colour, and the empty set matches anything, so it has to
        // stay last as the default. A negative attribute matches when that state is absent.
        return new ColorStateList(new int[][]{
                {android.R.attr.state_pressed},
                {-android.R.attr.state_enabled},
                {}}, new int[]{pressed, disabled, normal});
    }

    public static ColorStateList createColorStateListSelected(int normal, int selected) {
        return new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}}, new int[]{selected, normal});
    }

    public static ColorStateList createColorStateListChecked(int normal, int checked) {
        return new ColorStateList(new int[][]{{android.R.attr.state_checked}, {}}, new int[]{checked, normal});
    }
}
