/*
 * Logging shortcuts under one tag.
 */
package com.veltaren.android.helper;

import android.util.Log;

public class L {

    private static final String TAG = "Veltaren";

    public static void e(Throwable e) {
        // String.valueOf turns a null message into the text "null" instead of failing.
        Log.e(TAG, String.valueOf(e.getMessage()), e);
    }

    public static void d(String format, Object... args) {
        Log.d(TAG, String.format(format, args));
    }
}
