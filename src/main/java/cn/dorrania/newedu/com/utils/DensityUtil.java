/*
 * Converts dp and sp to pixels, adding 0.5 before truncating so the result rounds. For example,
 * 10.2dp at density 3 gives 30.6 + 0.5, which is 31.
 */
package cn.dorrania.newedu.com.utils;

import android.content.Context;

/**
 * dp and sp to pixels.
 */
public class DensityUtil {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(Context context, int sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
