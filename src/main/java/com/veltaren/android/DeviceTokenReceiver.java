/*
 * Takes the registration id broadcast to the app and hands it, under the key "device_token", to
 * DeviceTokenSaver on a new thread; a broadcast without the extra is ignored.
 */
package com.veltaren.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.DeviceTokenSaver;

public class DeviceTokenReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String token = intent.getStringExtra("registration_id");
        if (token != null) {
            new Thread(new DeviceTokenSaver((UdemyApplication) context.getApplicationContext(), token, "device_token")).start();
        }
    }
}
