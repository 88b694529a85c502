package com.apsalar.sdk;

import android.util.Log;

import org.json.JSONObject;

/**
 * Stand-in for the Apsalar analytics SDK: logs each event under the tag "Apsalar" and sends nothing.
 */
public class Apsalar {

    public static void event(String name, JSONObject attributes) {
        Log.i("Apsalar", name + " " + attributes);
    }
}
