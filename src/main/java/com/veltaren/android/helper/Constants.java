/*
 * Shared constants for visit tracking.
 */
package com.veltaren.android.helper;

public class Constants {

    /**
     * The utm keys in "UserInfo" that SetupVisitJob sends once and clears.
     */
    public static final String[] UTM_CONSTANTS_ARRAY = {"utm_id", "utm_source", "utm_term", "utm_medium", "utm_content", "utm_name", "utm_matchtype"};

    /**
     * 30 × 60 × 1000 gives 1,800,000 ms; the L suffix makes the product a long.
     */
    public static final long VISIT_REFRESH_INTERVAL_MS = 30 * 60 * 1000L;
}
