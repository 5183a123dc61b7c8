package com.calromex.BestCarService.new_.helper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Small shared helpers for request building.
 */
public class AppUtils {

    /**
     * The current local date and time as "yyyy-MM-dd HH:mm:ss" (24-hour, ASCII digits), the form
     * sent as DateCreated/DateModified.
     */
    public static String getDateCreated() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
    }
}
