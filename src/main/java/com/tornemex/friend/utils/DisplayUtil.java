package com.tornemex.friend.utils;

import android.content.Context;

/**
 * Screen sizes and unit conversion.
 */
public class DisplayUtil {

    /**
     * Screen width in pixels.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * dp to px, rounded: 5 dp at density 2 gives 10 px.
     */
    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
