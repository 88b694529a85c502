/*
 * Shows the sign-in form and, on tap, posts the email and password to the API on a background
 * thread. A returned access token and the email go into the "UserInfo" preferences and the splash
 * screen is started. Any failure puts an error on the password field instead.
 */
package com.veltaren.android;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.veltaren.android.client.UdemyAPI;
import com.veltaren.android.helper.L;

import javax.inject.Inject;

/**
 * Signs in and stores the token and email, then starts the splash again to restore that session.
 */
public class LoginActivity extends Activity {

    @Inject
    UdemyAPI.UdemyAPIClient apiClient;
    @Inject
    UdemyApplication application;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);
        // Injection must happen before any tap, since the click handler uses apiClient and
        // application.
        UdemyApplication.getObjectGraph().inject(this);
        final EditText email = (EditText) findViewById(R.id.email);
        final EditText password = (EditText) findViewById(R.id.password);
        findViewById(R.id.sign_in).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is read here on the main thread, because doInBackground must not touch
                // the views.
                final String emailText = email.getText().toString();
                final String passwordText = password.getText().toString();
                new AsyncTask<Void, Void, String>() {
                    @Override
                    protected String doInBackground(Void... params) {
                        try {
                            // A missing "access_token" member also throws here, so every failure,
                            // including network and HTTP errors, ends as null.
                            return apiClient.signIn(emailText, passwordText).get("access_token").getAsString();
                        } catch (Throwable e) {
                            L.e(e);
                            return null;
                        }
                    }

                    @Override
                    protected void onPostExecute(String token) {
                        if (token == null) {
                            password.setError(getString(R.string.sign_in_failed));
                            return;
                        }
                        application.addToSharedPref("com.veltaren.android.sa.fromCcnaToCciePart1C.user.bearer_token", token);
                        application.addToSharedPref("com.veltaren.android.sa.fromCcnaToCciePart1C.user.logged_in_user_email", emailText);
                        startActivity(new Intent(LoginActivity.this, SplashActivity.class));
                        // Finishing removes the form from the back stack.
                        finish();
                    }
                }.execute();
            }
        });
    }
}
