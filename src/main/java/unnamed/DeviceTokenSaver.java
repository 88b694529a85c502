/*
 * Records a device token as a background task. It builds device parameters for the current user,
 * adds the token, stores it in the UserInfo preferences, then sends the parameters under the given
 * event name.
 */
package unnamed;

import android.content.Context;

import com.veltaren.android.UdemyApplication;
import com.veltaren.android.helper.AnalyticsHelper;
import com.veltaren.android.helper.L;

import org.json.JSONObject;

public class DeviceTokenSaver implements Runnable {

    final UdemyApplication application;
    final String deviceToken;
    final String eventName;

    public DeviceTokenSaver(UdemyApplication application, String deviceToken, String eventName)
    {
        this.application = application;
        this.deviceToken = deviceToken;
        this.eventName = eventName;
    }

    @Override
    public void run() {
        try
        {
            // Stays null when no user is logged in or the user has no id, so the parameters are
            // built without a user.
            String userId = null;

            if(UdemyApplication.getCurrentUser(application) != null && UdemyApplication.getCurrentUser(application).getId() != null)
                userId = UdemyApplication.getCurrentUser(application).getId().toString();
            JSONObject parameters = AnalyticsHelper.getDeviceParameters(userId);
            parameters.put("deviceToken", deviceToken);
            application.getSharedPreferences("UserInfo", Context.MODE_PRIVATE).edit().putString("com.veltaren.android.sa.fromCcnaToCciePart1C.device_token", deviceToken).commit();
            UdemyApplication.sendDeviceParameters(application, eventName, parameters);
            return;
        }
        catch(Throwable throwable)
        {
            // Any failure is only logged and not retried; if sending throws, the token has already
            // been stored.
            L.e(throwable);
        }
    }
}
