/*
 * Shows a short or long Android toast; the resource overload first resolves the string through the
 * given context and then hands it to the text overload.
 */
package com.callelin.app6.chatkit.utils;

import android.content.Context;
import android.widget.Toast;

import androidx.annotation.StringRes;

public class AppUtils {

    public static void showToast(Context context, @StringRes int resId, boolean isLong) {
        showToast(context, context.getString(resId), isLong);
    }

    public static void showToast(Context context, String text, boolean isLong) {
        Toast.makeText(context, text, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
