/*
 * Collects device, app, network and locale details into a JSONObject for analytics, and sends a
 * user identity event. getDeviceParameters reads everything through the application singleton's
 * context, package manager, network info and the "UserInfo" preferences. If any step throws, it
 * returns null rather than a partial object. identifyUser sends an event only for a non-null user
 * in the main app, and it logs failures instead of rethrowing them.
 */
package com.veltaren.android.helper;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import com.apsalar.sdk.Apsalar;
import com.veltaren.android.UdemyApplication;
import com.veltaren.android.dao.model.User;

import java.util.Locale;
import java.util.TimeZone;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

public class AnalyticsHelper {

    public static JSONObject getDeviceParameters(String user_id) {
        JSONObject attributes = new JSONObject();
        try {

            // A null id is stored as an empty string, so the user_id key is still present.
            if (user_id == null) {
                attributes.put("user_id", "");
            }
            else {
                attributes.put("user_id", user_id);
            }

            String udid = Settings.Secure.getString(UdemyApplication.getInstance().getApplicationContext().getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            attributes.put("udid", udid);

            String common_device_token = UdemyApplication.getInstance().getSharedPreferences("UserInfo", Context.MODE_PRIVATE).getString("com.veltaren.android.sa.fromCcnaToCciePart1C.device_token", null);

            final PackageManager pm = UdemyApplication.getInstance().getPackageManager();
            ApplicationInfo ai;
            // A failed lookup is absorbed here so the label falls back to "(unknown)" instead of
            // discarding the whole object in the outer catch.
            try {
                ai = pm.getApplicationInfo(UdemyApplication.getInstance().getPackageName(), 0);
            }
            catch (final Exception e) {
                ai = null;
            }
            final String applicationName = (String) (ai != null ? pm.getApplicationLabel(ai) : "(unknown)");
            attributes.put("app_name", applicationName);

            String app_id = UdemyApplication.getInstance().getPackageName();
            attributes.put("appid", app_id);

            String mac = UdemyApplication.getInstance().getNetworkInfo().getMacAddress();
            String ip_addr  = UdemyApplication.getInstance().getNetworkInfo().getIpAddress();

            String device = android.os.Build.MODEL;
            String os_version = android.os.Build.VERSION.RELEASE;

            PackageInfo packageInfo = UdemyApplication.getInstance().getPackageManager().getPackageInfo( UdemyApplication.getInstance().getPackageName(), 0);
            String appVersion = packageInfo.versionName;
            String systemVersion = "Android OS";

            attributes.put("mac", mac);
            attributes.put("ip_address", ip_addr);
            attributes.put("device", device);
            attributes.put("system_version", os_version);
            attributes.put("app_version", appVersion);
            attributes.put("system_name", systemVersion);
            attributes.put("country", Locale.getDefault().getCountry());
            attributes.put("lang", Locale.getDefault().getLanguage());
            attributes.put("timezone", TimeZone.getDefault().getDisplayName());
            // getRawOffset is in milliseconds and ignores daylight saving; for example, a zone at
            // UTC+2 gives 7200000.
            attributes.put("gmtoffset", TimeZone.getDefault().getRawOffset());
            attributes.put("a_id", "");
            attributes.put("v_id", "");
            attributes.put("ate", "0");

            // The token is read from preferences with a null default and is added only when it has
            // non-whitespace text; otherwise the deviceToken key is absent.
            if (StringUtils.isNotBlank(common_device_token)) {
                attributes.put("deviceToken", common_device_token);
            }
        }
        catch (Throwable e) {
            L.e(e);
            // Any failure, including a missing package in getPackageInfo, yields null, so callers
            // must check the result.
            attributes = null;
        }
        return attributes;
    }

    public static void identifyUser(String session_id, User user ) {
        // Nothing is sent for a null user or when the application reports it is not the main app.
        if (null != user &&  UdemyApplication.getInstance().isMainApp()) {
            try {

                JSONObject params = new JSONObject();
                // The session_id argument is sent under the "email" key, and the user's numeric id
                // goes under "userId".
                params.put("email",session_id);
                params.put("userId",user.getId().longValue());

                Apsalar.event("user_identify",params);
            }

            catch (Throwable e){
                L.e(e);
            }
        }
    }
}
