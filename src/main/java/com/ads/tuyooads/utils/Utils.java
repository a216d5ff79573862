package com.ads.tuyooads.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class Utils {
    /**
     * Rounds to the nearest pixel, e.g. 100dp at density 2.75 gives 275.
     */
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 屏幕宽度, in dp.
     */
    public static float screenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels / dm.density;
    }

    /**
     * 屏幕高度, in dp.
     */
    public static float screenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels / dm.density;
    }
}
