/*
 * Base for the app's jobs: builds the job-queue Params from a Priority, a network flag and a delay
 * in milliseconds, and classifies auth failures from the API.
 */
package com.veltaren.android.job;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;

import retrofit.RetrofitError;

/**
 * A job of the app's queue; none is persisted.
 */
public abstract class UdemyBaseJob extends Job {

    protected UdemyBaseJob(boolean requiresNetwork, Priority priority) {
        this(requiresNetwork, priority, 0);
    }

    protected UdemyBaseJob(boolean requiresNetwork, Priority priority, int delayInMs) {
        // For example, (true, SYNC) gives priority 1, network required and no delay.
        this(new Params(priority.value).setRequiresNetwork(requiresNetwork).delayInMs(delayInMs));
    }

    protected UdemyBaseJob(Params params) {
        super(params);
    }

    /**
     * True when the API refused the request as not authorized (401) or not allowed (405).
     */
    protected boolean isNotAuth405Exception(Throwable e) {
        // An error without a response, such as a failed connection, and any non-Retrofit throwable
        // give false.
        if (e instanceof RetrofitError && ((RetrofitError) e).getResponse() != null) {
            int status = ((RetrofitError) e).getResponse().getStatus();
            return status == 401 || status == 405;
        }
        return false;
    }
}
