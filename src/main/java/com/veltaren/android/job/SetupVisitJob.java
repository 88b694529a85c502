/*
 * Starts a new visit with the server and sends any stored UTM campaign values with it. When
 * queued, it resets the visit refresh timer and clears both the stored visit and the interceptor's
 * visit token. When run, it reads the UTM values into fields, deletes them from preferences and
 * issues the asynchronous visit request. The result of that request goes to a SetupVisitCallback
 * that holds this job.
 */
package com.veltaren.android.job;

import android.content.Context;
import android.content.SharedPreferences;

import com.veltaren.android.UdemyApplication;
import com.veltaren.android.client.UdemyAPI;
import com.veltaren.android.client.helper.UdemyAPIRequestInterceptor;
import com.veltaren.android.helper.Constants;
import com.veltaren.android.helper.L;

import javax.inject.Inject;

import unnamed.SetupVisitCallback;

public class SetupVisitJob extends UdemyBaseJob {

    public
    @Inject
    UdemyApplication application;
    @Inject
    UdemyAPI.UdemyAPIClient apiClient;
    String utmId = null;
    String utmSource = null;
    String utmTerm = null;
    String utmMedium = null;
    String utmContent = null;
    String utmName = null;
    String utmMatchType = null;


    public SetupVisitJob() {
        super(true, Priority.USER_FACING);
    }

    @Override
    public void onAdded() {
        // This runs at queue time, so the old visit is dropped before the new one is requested.
        SetupVisitJob.updateVisitRefreshTimer(application);
        application.removeFromSharedPref("com.veltaren.android.sa.fromCcnaToCciePart1C.visit");
        UdemyAPIRequestInterceptor.visitToken = null;
    }

    @Override
    public void onRun() {
        try {
            loadUtmParameters();
            // The values are cleared before the request is sent, and this job is never rerun, so
            // they go out at most once even if the request fails.
            clearUtmParameters();
            // The request takes utmMatchType before utmContent and utmName, which differs from the
            // order they are loaded in.
            apiClient.getVisitHash(utmId,utmSource,utmTerm,utmMedium,utmMatchType,utmContent,utmName, new SetupVisitCallback(this));
        } catch (Throwable e) {
            L.e(e);
        }
    }

    @Override
    protected void onCancel() {

    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable e) {
        return false;
    }

    public static void updateVisitRefreshTimer(Context context) {
        // The same timestamp goes into the interceptor's static field and into preferences,
        // keeping memory and storage in step.
        long now = UdemyAPIRequestInterceptor.visitLastRefreshTime = System.currentTimeMillis();
        SharedPreferences.Editor prefs = context.getSharedPreferences("UserInfo", Context.MODE_PRIVATE).edit();
        prefs.putLong("com.veltaren.android.sa.fromCcnaToCciePart1C.visit_refresh_timer", now);
        prefs.commit();
    }

    public static long getVisitRefreshTimer(Context context) {
        SharedPreferences pref = context.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        // Returns 0 when the timer has never been saved.
        return pref.getLong("com.veltaren.android.sa.fromCcnaToCciePart1C.visit_refresh_timer", 0);
    }

    private void loadUtmParameters() {
        utmId = application.getStringFromSharedPref("utm_id");
        utmSource = application.getStringFromSharedPref("utm_source");
        utmTerm = application.getStringFromSharedPref("utm_term");
        utmMedium = application.getStringFromSharedPref("utm_medium");
        utmContent = application.getStringFromSharedPref("utm_content");
        utmName = application.getStringFromSharedPref("utm_name");
        utmMatchType = application.getStringFromSharedPref("utm_matchtype");
    }

    private void clearUtmParameters() {
        // Removes every key listed in Constants.UTM_CONSTANTS_ARRAY.
        for(int i=0;i<Constants.UTM_CONSTANTS_ARRAY.length;i++) {
            application.removeFromSharedPref(Constants.UTM_CONSTANTS_ARRAY[i]);
        }
    }
}
