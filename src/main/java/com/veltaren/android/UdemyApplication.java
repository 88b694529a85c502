/*
 * Holds process-wide state: the single instance, the Dagger object graph built from AppModule, and
 * the logged-in user. It also wraps the private "UserInfo" preferences that login, lectures and
 * job timing share. It forwards analytics events to Apsalar and reports the flavor and Wi-Fi
 * details.
 */
package com.veltaren.android;

import android.app.Application;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.format.Formatter;

import com.apsalar.sdk.Apsalar;
import com.veltaren.android.dao.model.User;

import dagger.ObjectGraph;

import org.json.JSONObject;

public class UdemyApplication extends Application {

    private static UdemyApplication instance;
    private static ObjectGraph objectGraph;

    public String mLoggedUserEmail;
    /**
     * The logged-in user, once LoggedUserLoadTask has loaded it.
     */
    public User currentUser;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Everything that calls getObjectGraph depends on this line; until it runs, the graph is
        // null.
        objectGraph = ObjectGraph.create(new AppModule(this));
    }

    public static UdemyApplication getInstance() {
        return instance;
    }

    public static ObjectGraph getObjectGraph() {
        return objectGraph;
    }

    public static User getCurrentUser(Context context) {
        // Null until LoggedUserLoadTask stores the user.
        return ((UdemyApplication) context.getApplicationContext()).currentUser;
    }

    public static void sendDeviceParameters(UdemyApplication application, String eventName, JSONObject parameters) {
        Apsalar.event(eventName, parameters);
    }

    public NetworkInfo getNetworkInfo() {
        return new NetworkInfo(((WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo());
    }

    public boolean isMainApp() {
        // The flavor string resource decides which of these checks is true; any other value makes
        // both false.
        return "main".equals(getString(R.string.flavor));
    }

    public boolean isUfbApp() {
        return "ufb".equals(getString(R.string.flavor));
    }

    public String getStringFromSharedPref(String key) {
        // Returns null when the key is absent, which SplashActivity treats as no stored visit.
        return getSharedPreferences("UserInfo", MODE_PRIVATE).getString(key, null);
    }

    public void addToSharedPref(String key, String value) {
        // commit writes synchronously, so the value is on disk before the caller goes on.
        getSharedPreferences("UserInfo", MODE_PRIVATE).edit().putString(key, value).commit();
    }

    public void removeFromSharedPref(String key) {
        getSharedPreferences("UserInfo", MODE_PRIVATE).edit().remove(key).commit();
    }

    public static class NetworkInfo {
        private final WifiInfo wifiInfo;

        NetworkInfo(WifiInfo wifiInfo) {
            this.wifiInfo = wifiInfo;
        }

        public String getMacAddress() {
            return wifiInfo.getMacAddress();
        }

        public String getIpAddress() {
            // The int address is formatted as dotted IPv4 text.
            return Formatter.formatIpAddress(wifiInfo.getIpAddress());
        }
    }
}
