/*
 * Timing helper backed by the "UserInfo" preferences.
 */
package com.veltaren.android.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.veltaren.android.UdemyApplication;

public class Utils {

    /**
     * True when no run is stored under keyPrefix or the last one is more than timeoutInMinutes
     * old; then now is stored as the last run.
     */
    public static boolean isJobTimeoutReached(String keyPrefix, int timeoutInMinutes) {
        SharedPreferences prefs = UdemyApplication.getInstance().getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        long now = System.currentTimeMillis();
        // A missing key reads as 0, so the first call always passes. With 30 minutes the limit is
        // 1,800,000 ms; the L suffix keeps the product a long.
        if (now - prefs.getLong(keyPrefix + "_last_run", 0) < timeoutInMinutes * 60000L) {
            return false;
        }
        // The time is stored only when the method returns true, so rejected calls do not push the
        // window back.
        prefs.edit().putLong(keyPrefix + "_last_run", now).commit();
        return true;
    }
}
