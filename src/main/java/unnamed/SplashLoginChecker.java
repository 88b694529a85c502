/*
 * Decides, once the splash activity is visible, whether a saved session exists. If a bearer token
 * is stored, it is loaded with the saved email and a task loads the logged user. Otherwise both
 * are cleared, and the user goes to login or proceeds without it. Nothing happens if the activity
 * is not visible.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.veltaren.android.SplashActivity;
import com.veltaren.android.UdemyApplication;
import com.veltaren.android.client.helper.UdemyAPIConstants;

public class SplashLoginChecker implements Runnable {

    final SplashActivity activity;

    public SplashLoginChecker(SplashActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run() {
        if(activity.isVisible())
        {
            SharedPreferences prefs = UdemyApplication.getInstance().getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
            // A stored token restores the session; the email may be null if it was never saved.
            if(prefs.contains("com.veltaren.android.sa.fromCcnaToCciePart1C.user.bearer_token"))
            {
                UdemyAPIConstants.bearerToken = prefs.getString("com.veltaren.android.sa.fromCcnaToCciePart1C.user.bearer_token", null);
                activity.application.mLoggedUserEmail = prefs.getString("com.veltaren.android.sa.fromCcnaToCciePart1C.user.logged_in_user_email", null);
                (new LoggedUserLoadTask(this, activity)).execute();
            } else
            {
                UdemyAPIConstants.bearerToken = null;
                activity.application.mLoggedUserEmail = null;
                // Login is shown when there is no deeplink, when the deeplink needs a logged-in
                // user, or when isUfbApp holds; only a deeplink that allows anonymous use skips
                // it.
                if(!activity.hasDeeplink || prefs.getBoolean("deeplink_needs_logged_in_user", false) || activity.application.isUfbApp())
                {
                    SplashActivity.showLogin(activity);
                    return;
                }
                SplashActivity.proceedWithoutLogin(activity);
                return;
            }
        }
    }
}
