/*
 * Converts dp to whole pixels with the system display density, rounding half up.
 */
package com.callelin.app6.utils;

import android.content.res.Resources;

public class SizeUtil {

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
