/*
 * Tests where the splash screen leads. With no saved token it opens login, which marks a wrong
 * password with an error; a correct one returns to the splash and saves the token and email. A
 * saved token leads to the main screen, loads the current user and records whether the user may
 * buy courses. A token the server refuses leads to login. A view intent keeps its link on the way
 * to the main screen.
 */
package com.veltaren.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class SplashTest extends RunningApp {

    @Test
    public void withoutSessionTheLoginScreenSignsIn() throws Exception {
        Activity login = startApp(null);
        assertTrue(login instanceof LoginActivity);
        EditText email = login.findViewById(R.id.email);
        EditText password = login.findViewById(R.id.password);
        email.setText("ann@example.com");
        password.setText("wrong");
        login.findViewById(R.id.sign_in).performClick();
        // The error on the password field appears only once the sign-in request returns, hence the
        // wait.
        await(() -> password.getError() != null);

        password.setText("ann-secret");
        login.findViewById(R.id.sign_in).performClick();
        // A successful sign-in launches the splash screen again rather than the main screen.
        assertTrue(next(login) instanceof SplashActivity);
        assertNotNull(prefs().getString(KEY + "user.bearer_token", null));
        assertEquals("ann@example.com", prefs().getString(KEY + "user.logged_in_user_email", null));
    }

    @Test
    public void savedSessionLoadsTheUser() throws Exception {
        saveSession("ann@example.com", "ann-secret");
        assertTrue(startApp(null) instanceof MainActivity);
        // The test expects id 1 for this account in the default data.
        assertEquals(1L, UdemyApplication.getCurrentUser(app()).getId().longValue());
        // The first analytics line must be user_identify, with the email inside its JSON
        // attributes.
        assertTrue(ShadowLog.getLogsForTag("Apsalar").get(0).msg.matches("user_identify .*\"email\":\"ann@example.com\".*"));
        // The key is written after startup, so the test waits for it. Each test reads it with a
        // default opposite to the value it expects, so a missing key fails the check.
        await(() -> prefs().contains(KEY + "can_buy_courses"));
        assertTrue(prefs().getBoolean(KEY + "can_buy_courses", false));
    }

    @Test
    public void fraudUserMayNotBuy() throws Exception {
        saveSession("ben@example.com", "ben-secret");
        startApp(null);
        await(() -> prefs().contains(KEY + "can_buy_courses"));
        assertFalse(prefs().getBoolean(KEY + "can_buy_courses", true));
    }

    @Test
    public void refusedTokenShowsLogin() throws Exception {
        // The server never issued this token, so it is refused, and startup falls back to login.
        prefs().edit().putString(KEY + "user.bearer_token", "expired").commit();
        assertTrue(startApp(null) instanceof LoginActivity);
    }

    @Test
    public void deepLinkGoesOnWithoutLogin() throws Exception {
        // No session is saved, yet the link still reaches the main screen.
        Uri link = Uri.parse("https://example.com/course/101");
        Activity main = startApp(new Intent(Intent.ACTION_VIEW, link));
        assertTrue(main instanceof MainActivity);
        assertEquals(link, main.getIntent().getData());
    }
}
