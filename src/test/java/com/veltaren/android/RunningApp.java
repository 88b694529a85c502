/*
 * Base class for the Robolectric tests. Before each test it starts an ApiServer and points the app
 * at it through the api.url system property. After each test it pauses and stops every activity it
 * started and shuts the server down. Tests seed the UserInfo preferences directly, start the
 * splash screen and follow the activity it launches. They poll with await, which advances the main
 * looper so that posted work and results from background jobs can arrive.
 */
package com.veltaren.android;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubs.ApiServer;

/**
 * The app as its host starts it, against the stub API server.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class RunningApp {

    /**
     * Prefix of the app's preference keys in UserInfo; tests read and write each key as KEY plus
     * its suffix.
     */
    static final String KEY = "com.veltaren.android.sa.fromCcnaToCciePart1C.";

    protected ApiServer server;
    /**
     * Holds every controller built by start, so that stopApp can pause and stop each one. An
     * activity built any other way is not recorded here.
     */
    private final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        // Every test starts on the default data file, read from a path relative to the working
        // directory. A test can replace it with useData.
        useData(new File("stubs/api-data.json"));
    }

    /**
     * Stops the screens, so that no event of this test's jobs reaches them in the next test.
     */
    @After
    public void stopApp() {
        for (ActivityController<? extends Activity> controller : started) {
            controller.pause().stop();
        }
        server.stop();
    }

    void useData(File data) throws Exception {
        // Stops any earlier server, so only one runs at a time and the property below names the
        // current one.
        if (server != null) {
            server.stop();
        }
        server = new ApiServer(data);
        System.setProperty("api.url", server.getUrl());
    }

    static UdemyApplication app() {
        return (UdemyApplication) RuntimeEnvironment.getApplication();
    }

    static SharedPreferences prefs() {
        return app().getSharedPreferences("UserInfo", 0);
    }

    void saveSession(String email, String password) {
        // Signs in on the server to get a real session token and stores it with the email. If the
        // password is wrong, signIn gives null, and null is what gets stored as the token.
        prefs().edit().putString(KEY + "user.bearer_token", server.signIn(email, password))
                .putString(KEY + "user.logged_in_user_email", email).commit();
    }

    static void await(BooleanSupplier condition) throws InterruptedException {
        // Checks the condition up to 200 times, 50 ms apart in both looper time and real time, so
        // a wait fails after about 10 seconds. Idling runs posted main thread work, and the sleep
        // gives background threads time to run.
        for (int i = 0; !condition.getAsBoolean(); i++) {
            assertTrue("timed out", i < 200);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    /**
     * Starts the screen that the activity opens, as the host does.
     */
    Activity next(Activity activity) throws Exception {
        Intent[] next = new Intent[1];
        // The one-element array lets the lambda keep the intent it found. getNextStartedActivity
        // takes the recorded launch off the queue, so it is polled until the activity has launched
        // something.
        await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        // Builds the launched class by name with that same intent, so its extras and data reach
        // the new screen.
        return start(Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class), next[0]);
    }

    Activity start(Class<? extends Activity> activityClass, Intent intent) {
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(activityClass, intent);
        started.add(controller);
        // setup takes the activity through create, start, post-create, resume and visible.
        return controller.setup().get();
    }

    Activity startApp(Intent intent) throws Exception {
        // Returns the screen that the splash launches, not the splash itself.
        return next(start(SplashActivity.class, intent));
    }
}
