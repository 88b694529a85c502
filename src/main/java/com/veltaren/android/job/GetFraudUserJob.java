/*
 * Asks the server whether a user is flagged as fraudulent and records the answer as the
 * can_buy_courses flag in the "UserInfo" preferences. A returned user with a matching id sets the
 * flag to false. A 404 response sets it to true. Any other outcome leaves the stored value as it
 * was.
 */
package com.veltaren.android.job;

import android.content.Context;
import android.content.SharedPreferences;

import com.veltaren.android.UdemyApplication;
import com.veltaren.android.client.UdemyAPI;
import com.veltaren.android.dao.model.User;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

import retrofit.RetrofitError;

public class GetFraudUserJob extends UdemyBaseJob {


    /**
     * The id to check; it is compared by longValue against the id of the returned user.
     */
    private Long userId;

    @Inject
    transient EventBus eventBus;

    @Inject
    transient UdemyAPI.UdemyAPIClient udemyAPIClient;

    @Inject
    transient UdemyApplication application;

    public GetFraudUserJob( Long userId) {
        super(true, Priority.USER_FACING);

        this.userId = userId;
    }

    /**
     * Same as the one-argument form, but it passes a start delay in milliseconds to the base job.
     */
    public GetFraudUserJob(Long userId, int delayInMs) {
        super(true, Priority.USER_FACING, delayInMs);
        this.userId = userId;
    }


    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() {

        SharedPreferences prefs = application.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        try {

            User user = udemyAPIClient.checkFraudUser(userId);
            if(user!= null && user.getId().longValue() == userId.longValue()){
                //Fraud user found in the backend. update the share preference
                prefs.edit().putBoolean("com.veltaren.android.sa.fromCcnaToCciePart1C.can_buy_courses", false).commit();
            }
        } catch (Throwable e) {
            // Errors are swallowed here; only a RetrofitError that carries a 404 response changes
            // the flag, so a failure without a response does not grant buying.
            if(e instanceof  RetrofitError){
                RetrofitError retrofitError = (RetrofitError)e;
                if(retrofitError.getResponse() != null && retrofitError.getResponse().getStatus() == 404){
                    //The user in question was not found as a fraudster
                    prefs.edit().putBoolean("com.veltaren.android.sa.fromCcnaToCciePart1C.can_buy_courses", true).commit();
                }
            }

        }

    }

    @Override
    protected void onCancel() {

    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable e) {
        // Errors for which isNotAuth405Exception is true are not retried; every other throwable
        // is.
        if (isNotAuth405Exception(e)) {
            return false;
        }
        return true;
    }
}
