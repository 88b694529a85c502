/*
 * Checks that a push registration broadcast with a registration_id makes the app store that token
 * in the UserInfo preferences and report a device_token analytics event. The test finds that event
 * in the log text, which holds the event name, a space, and then the JSON attributes.
 */
package com.veltaren.android;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class DeviceTokenTest extends RunningApp {

    @Test
    public void registrationStoresTheTokenAndSendsTheDevice() throws Exception {
        app().sendBroadcast(new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("registration_id", "push-token-1"));
        // The event is logged some time after the broadcast, so the test waits until the first
        // analytics line appears.
        await(() -> !ShadowLog.getLogsForTag("Apsalar").isEmpty());
        assertEquals("push-token-1", prefs().getString(KEY + "device_token", null));
        String event = ShadowLog.getLogsForTag("Apsalar").get(0).msg;
        assertEquals("device_token", event.substring(0, event.indexOf(' ')));
        // The text after the first space is parsed as JSON, so "device_token {...}" gives the name
        // and then the attributes. No session is saved in this test, and user_id is expected to be
        // an empty string.
        JSONObject parameters = new JSONObject(event.substring(event.indexOf(' ') + 1));
        assertEquals("push-token-1", parameters.getString("deviceToken"));
        assertEquals("", parameters.getString("user_id"));
        assertEquals("com.veltaren.android", parameters.getString("appid"));
        assertEquals("1.0", parameters.getString("app_version"));
    }
}
