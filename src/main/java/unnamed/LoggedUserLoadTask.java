/*
 * Runs getMe off the main thread for the splash screen. On success it stores the user on the
 * application, identifies the user to analytics with the stored email, queues GetFraudUserJob for
 * the user's id and opens the main screen. A null result opens the login screen.
 */
package unnamed;

import android.os.AsyncTask;

import com.veltaren.android.SplashActivity;
import com.veltaren.android.UdemyApplication;
import com.veltaren.android.client.UdemyAPI;
import com.veltaren.android.dao.model.User;
import com.veltaren.android.helper.AnalyticsHelper;
import com.veltaren.android.helper.L;
import com.veltaren.android.job.GetFraudUserJob;
import com.veltaren.android.job.JobExecuter;

import javax.inject.Inject;

/**
 * Loads the user of the restored token, then opens the main screen; the login screen when the API
 * refuses the token.
 */
public class LoggedUserLoadTask extends AsyncTask<Void, Void, User> {

    final SplashLoginChecker checker;
    final SplashActivity activity;

    @Inject
    UdemyAPI.UdemyAPIClient apiClient;
    @Inject
    JobExecuter jobExecuter;

    public LoggedUserLoadTask(SplashLoginChecker checker, SplashActivity activity)
    {
        this.checker = checker;
        this.activity = activity;
        // The task is built with new, not by the graph, so it injects its own fields here;
        // AppModule lists it for that.
        UdemyApplication.getObjectGraph().inject(this);
    }

    @Override
    protected User doInBackground(Void... params) {
        try {
            return apiClient.getMe();
        } catch (Throwable e) {
            L.e(e);
            // Any failure, including no network, becomes null and so leads to the login screen.
            return null;
        }
    }

    @Override
    protected void onPostExecute(User user) {
        if (user == null) {
            SplashActivity.showLogin(activity);
            return;
        }
        // Set before showMain, so screens that read getCurrentUser find the user.
        activity.application.currentUser = user;
        AnalyticsHelper.identifyUser(activity.application.mLoggedUserEmail, user);
        jobExecuter.addJob(new GetFraudUserJob(user.getId()));
        SplashActivity.showMain(activity);
    }
}
