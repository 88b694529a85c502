/*
 * Shows the app name while the next screen is decided. On create it loads the stored visit and
 * visitor tokens into the request interceptor and queues SetupVisitJob when the visit is missing
 * or stale. After one second it runs SplashLoginChecker, which calls back into the static
 * showLogin, proceedWithoutLogin or showMain. Each of these starts the next screen and finishes
 * the splash.
 */
package com.veltaren.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.veltaren.android.client.helper.UdemyAPIRequestInterceptor;
import com.veltaren.android.helper.Constants;
import com.veltaren.android.job.JobExecuter;
import com.veltaren.android.job.SetupVisitJob;

import javax.inject.Inject;

import unnamed.SplashLoginChecker;

public class SplashActivity extends Activity {

    public UdemyApplication application;
    public boolean hasDeeplink;
    /**
     * True between onResume and onPause, for code that runs after the one-second delay.
     */
    private boolean visible;

    @Inject
    JobExecuter jobExecuter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText(R.string.app_name);
        setContentView(title);
        application = (UdemyApplication) getApplication();
        UdemyApplication.getObjectGraph().inject(this);
        hasDeeplink = getIntent().getData() != null;

        // The stored visit is sent again until it is older than the refresh interval.
        String visit = application.getStringFromSharedPref("com.veltaren.android.sa.fromCcnaToCciePart1C.visit");
        UdemyAPIRequestInterceptor.visitToken = visit;
        UdemyAPIRequestInterceptor.visitorToken = application.getStringFromSharedPref("com.veltaren.android.sa.fromCcnaToCciePart1C.visitor");
        // With the 1,800,000 ms interval, a refresh time 31 minutes ago gives 1,860,000 ms and
        // queues the job; one 29 minutes ago does not.
        if (visit == null || System.currentTimeMillis() - SetupVisitJob.getVisitRefreshTimer(this) > Constants.VISIT_REFRESH_INTERVAL_MS) {
            jobExecuter.addJob(new SetupVisitJob());
        }
        new Handler().postDelayed(new SplashLoginChecker(this), 1000);
    }

    @Override
    protected void onResume() {
        super.onResume();
        visible = true;
    }

    @Override
    protected void onPause() {
        visible = false;
        super.onPause();
    }

    public boolean isVisible() {
        return visible;
    }

    public static void showLogin(SplashActivity activity) {
        activity.startActivity(new Intent(activity, LoginActivity.class));
        activity.finish();
    }

    public static void proceedWithoutLogin(SplashActivity activity) {
        showMain(activity);
    }

    /**
     * Opens the main screen with the launch link, if any.
     */
    public static void showMain(SplashActivity activity) {
        // The launch data is passed on, so a link the splash received reaches the main screen.
        activity.startActivity(new Intent(activity, MainActivity.class).setData(activity.getIntent().getData()));
        activity.finish();
    }
}
