/*
 * Reads the screen height and width in pixels from the system Resources' display metrics, so no
 * Context is needed.
 */
package cn.dorrania.newedu.com.utils;

import android.content.res.Resources;

/**
 * The screen's size in pixels.
 */
public class ScreenUtils {

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
