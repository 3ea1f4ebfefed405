/*
 * Removes one key from the app-private "offline_data_model" preferences file, writing the change
 * synchronously through commit().
 */
package com.callelin.app6.utils;

import android.content.Context;

public class OfflineDataModel {
    private static final String FILE_NAME = "offline_data_model";

    public static void clearData(Context context, String key) {
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().remove(key).commit();
    }
}
