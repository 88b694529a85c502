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

    public DeviceTokenSaver(UdemyApplication udemyapplication, String s, String s1)
    {
        application = udemyapplication;
        deviceToken = s;
        eventName = s1;
    }

    @Override
    public void run() {
        try
        {
            String s = null;

            // A user id is sent only when a current user with an id exists; otherwise null is
            // passed.
            if(UdemyApplication.getCurrentUser(application) != null && UdemyApplication.getCurrentUser(application).getId() != null)
                s = UdemyApplication.getCurrentUser(application).getId().toString();
            JSONObject jsonobject = AnalyticsHelper.getDeviceParameters(s);
            jsonobject.put("deviceToken", deviceToken);
            // commit() writes synchronously, so the token is stored before the parameters are
            // sent.
            application.getSharedPreferences("UserInfo", Context.MODE_PRIVATE).edit().putString("com.veltaren.android.sa.fromCcnaToCciePart1C.device_token", deviceToken).commit();
            UdemyApplication.sendDeviceParameters(application, eventName, jsonobject);
            return;
        }
        catch(Throwable throwable)
        {
            L.e(throwable);
        }
    }
}
