package cn.dorrania.newedu.com.utils;

import android.view.View;

/**
 * Shapes drawn in code for view backgrounds.
 */
public class EasyShapeUtils {

    /** A solid background of the colour with rounded corners of radiusPx. */
    public static void setShapeCorner_Color(View view, int color, int radiusPx) {
        view.setBackground(DrawableUtil.genRoundDrawable(color, radiusPx));
    }
}
