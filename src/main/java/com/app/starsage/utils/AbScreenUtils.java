package com.app.starsage.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size helpers that read the given context's display metrics.
 */
public class AbScreenUtils {

    /**
     * Rounds to the nearest pixel, so 50 dp at density 3 gives 150 px.
     */
    public static int dp2px(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * Width of the screen in dp when isDp is true, otherwise in pixels.
     */
    public static int getScreenWidth(Context context, boolean isDp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        if (isDp) {
            return (int) (metrics.widthPixels / metrics.density);
        }
        return metrics.widthPixels;
    }
}
