/*
 * Colour ints parsed once, when the class first loads, and read by views that need theme colours.
 * The fields are public, static and not final, so any code may reassign one, and every later
 * reader then sees the new value.
 */
package cn.dorrania.newedu.com.pdu.utils;

import android.graphics.Color;

/**
 * The theme's colours.
 */
public class Style {
    /**
     * A six-digit "#RRGGBB" string has no alpha part, so each of these parses to a fully opaque
     * colour.
     */
    public static int themeA1 = Color.parseColor("#1E88E5");
    public static int themeA2 = Color.parseColor("#90CAF9");
    public static int themeA3 = Color.parseColor("#E3F2FD");
    public static int themeA5 = Color.parseColor("#FF7043");
    public static int white1 = Color.parseColor("#FFFFFF");
    public static int black1 = Color.parseColor("#212121");
    public static int gray1 = Color.parseColor("#424242");
    public static int gray2 = Color.parseColor("#616161");
    public static int gray3 = Color.parseColor("#9E9E9E");
    public static int gray4 = Color.parseColor("#BDBDBD");
    public static int gray5 = Color.parseColor("#E0E0E0");
    public static int gray6 = Color.parseColor("#F5F5F5");
    public static int gray9 = Color.parseColor("#EEEEEE");
    public static int green1 = Color.parseColor("#43A047");
    public static int green2 = Color.parseColor("#66BB6A");
    public static int red1 = Color.parseColor("#E53935");
    public static int yellow1 = Color.parseColor("#FFB300");
    public static int blue1 = Color.parseColor("#1976D2");
}
