/*
 * Singleton that reads the two ad flags from private preferences.
 */
package com.callelin.app6.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Whether ads are shown: booleans in the "ad_setting" preferences, true unless set otherwise.
 */
public class AdUtils {
    private static final String FILE_NAME = "ad_setting";
    private static final String KEY_SHOW_INTERSTITIAL = "showInterstitial";
    private static final String KEY_SHOW_BANNER = "showBanner";

    private volatile static AdUtils sInstance;
    private SharedPreferences sp;

    public static AdUtils getInstance(Context context) {
        if (sInstance == null) {
            synchronized (AdUtils.class) {
                if (sInstance == null) {
                    sInstance = new AdUtils();
                }
            }
        }
        // Runs on every call, not only the first, so the preferences handle is fetched again each
        // time. The application context is used, so no activity is held.
        sInstance.sp = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return sInstance;
    }

    public boolean isbIsShowInterteristal() {
        // Nothing in this class writes either key, so each reads true until something else stores
        // false.
        return sp.getBoolean(KEY_SHOW_INTERSTITIAL, true);
    }

    public boolean isbIsShowBanner() {
        return sp.getBoolean(KEY_SHOW_BANNER, true);
    }
}
