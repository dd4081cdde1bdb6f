/*
 * Reads the screen size from the context's display metrics, either in raw pixels or divided by
 * density to give dp.
 */
package com.velsavex.jni;

import android.content.Context;
import android.util.DisplayMetrics;

public class DensityUtil {
    public static int getWidthInPx(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
    public static int getHeightInPx(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
    public static float getWidthInDp(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // This is float division because density is a float, so 1080 px at density 2.5 gives 432.0
        // dp.
        return metrics.widthPixels / metrics.density;
    }
    public static float getHeightInDp(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels / metrics.density;
    }
}
