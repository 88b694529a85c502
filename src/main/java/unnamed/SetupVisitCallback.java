/*
 * Handles the reply to a visit setup request. A visit with a non-blank hash becomes the
 * interceptor's visit token, is saved to preferences, and resets the visit refresh timer. Visitor
 * and country ids are saved only when present and non-blank, and request failures are just logged.
 */
package unnamed;

import com.veltaren.android.client.helper.UdemyAPIRequestInterceptor;
import com.veltaren.android.dao.model.Visit;
import com.veltaren.android.helper.L;
import com.veltaren.android.job.SetupVisitJob;

import org.apache.commons.lang3.StringUtils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SetupVisitCallback implements Callback<Visit> {

    final SetupVisitJob job;

    public SetupVisitCallback(SetupVisitJob job)
    {
        this.job = job;
    }

    public void failure(RetrofitError error)
    {
        L.e(error);
    }

    public void success(Visit visit, Response response)
    {
        handleVisit(visit, response);
    }

    public void handleVisit(Visit visit, Response response)
    {
        // A missing visit or blank hash leaves the earlier tokens, stored values and refresh timer
        // untouched.
        if(visit == null || !StringUtils.isNotBlank(visit.getHash()))
            return;
        UdemyAPIRequestInterceptor.visitToken = visit.getHash();
        job.application.addToSharedPref("com.veltaren.android.sa.fromCcnaToCciePart1C.visit", UdemyAPIRequestInterceptor.visitToken);
        SetupVisitJob.updateVisitRefreshTimer(job.application);
        // The visitor is optional; without a usable hash the previous visitor token stays in
        // place.
        if(visit.getVisitor() != null && StringUtils.isNotBlank(visit.getVisitor().getHash()))
        {
            UdemyAPIRequestInterceptor.visitorToken = visit.getVisitor().getHash();
            job.application.addToSharedPref("com.veltaren.android.sa.fromCcnaToCciePart1C.visitor", UdemyAPIRequestInterceptor.visitorToken);
        }
        if(visit.getCountry() != null && StringUtils.isNotBlank(visit.getCountry().getId()))
            job.application.addToSharedPref("com.veltaren.android.sa.fromCcnaToCciePart1C.country", visit.getCountry().getId());
    }
}
