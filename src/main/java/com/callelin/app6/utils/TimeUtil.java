package com.callelin.app6.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class TimeUtil {

    /**
     * "yyyy-MM-dd HH:mm:ss" to "yyyy-MM-dd HH:mm"; null stays null, other text is returned as is.
     */
    public static String timeFormat(String time) {
        if (time == null) {
            return null;
        }
        try {
            SimpleDateFormat in = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(in.parse(time));
        } catch (ParseException e) {
            return time;
        }
    }
}
