/*
 * Tests visit setup at startup. With no stored visit, starting the splash stores the visit and
 * visitor hashes and the country under the app keys, gives the same tokens to
 * UdemyAPIRequestInterceptor and removes the raw utm_ preferences. A stored visit whose refresh
 * timer was just set is kept as it is.
 */
package com.veltaren.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import com.veltaren.android.client.helper.UdemyAPIRequestInterceptor;
import com.veltaren.android.job.SetupVisitJob;

import org.junit.Test;

public class VisitTest extends RunningApp {

    @Test
    public void startSetsUpAVisitWithTheUtmValues() throws Exception {
        // The utm_ keys have no KEY prefix, and the first test expects them to be gone once the
        // visit is stored.
        prefs().edit().putString("utm_source", "newsletter").putString("utm_matchtype", "exact").commit();
        start(SplashActivity.class, null);
        // The visit is stored some time after startup, so the test waits for the key before
        // comparing it with the interceptor's static tokens.
        await(() -> prefs().contains(KEY + "visit"));
        assertEquals(UdemyAPIRequestInterceptor.visitToken, prefs().getString(KEY + "visit", null));
        assertEquals(UdemyAPIRequestInterceptor.visitorToken, prefs().getString(KEY + "visitor", null));
        assertNotNull(UdemyAPIRequestInterceptor.visitorToken);
        assertEquals("DE", prefs().getString(KEY + "country", null));
        assertFalse(prefs().contains("utm_source") || prefs().contains("utm_matchtype"));
    }

    @Test
    public void aRecentVisitIsKept() throws Exception {
        prefs().edit().putString(KEY + "visit", "v1").putString(KEY + "visitor", "r1").commit();
        // Marks the stored visit as fresh, so startup keeps v1 and r1. The asserts follow start
        // directly, so the tokens must be loaded during it.
        SetupVisitJob.updateVisitRefreshTimer(app());
        start(SplashActivity.class, null);
        assertEquals("v1", UdemyAPIRequestInterceptor.visitToken);
        assertEquals("r1", UdemyAPIRequestInterceptor.visitorToken);
        assertEquals("v1", prefs().getString(KEY + "visit", null));
    }
}
