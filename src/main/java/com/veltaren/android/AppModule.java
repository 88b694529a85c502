/*
 * Builds the app's Dagger dependency graph. It holds the UdemyApplication passed in and provides
 * one EventBus, one Retrofit RestAdapter and the two API clients made from it, one CourseModel
 * database helper, one PaymentController and one JobExecuter. UdemyApplication creates this module
 * once in its onCreate, so each singleton here lives once per process. Every activity, task or job
 * that calls inject on the graph shares it.
 */
package com.veltaren.android;

import com.veltaren.android.client.UdemyAPI;
import com.veltaren.android.client.UdemyAPI20;
import com.veltaren.android.client.helper.UdemyAPIRequestInterceptor;
import com.veltaren.android.controller.PaymentController;
import com.veltaren.android.dao.CourseModel;
import com.veltaren.android.helper.EnrollPaidCourseHelper;
import com.veltaren.android.job.GetCourse;
import com.veltaren.android.job.GetFraudUserJob;
import com.veltaren.android.job.JobExecuter;
import com.veltaren.android.job.SetupVisitJob;
import com.veltaren.android.job.UpdateMyCourses;

import dagger.Module;
import dagger.Provides;

import de.greenrobot.event.EventBus;

import javax.inject.Singleton;

import retrofit.Endpoint;
import retrofit.RestAdapter;

import unnamed.LoggedUserLoadTask;

/**
 * The graph can inject fields only into the classes listed here; library = true allows providers
 * that no listed class uses.
 */
@Module(injects = {EnrollPaidCourseHelper.class, GetCourse.class, GetFraudUserJob.class, SetupVisitJob.class, UpdateMyCourses.class,
        LoggedUserLoadTask.class, LoginActivity.class, MainActivity.class, SplashActivity.class}, library = true)
public class AppModule {

    private final UdemyApplication application;

    public AppModule(UdemyApplication application) {
        this.application = application;
    }

    @Provides
    UdemyApplication provideApplication() {
        return application;
    }

    @Provides @Singleton
    EventBus provideEventBus() {
        return new EventBus();
    }

    /**
     * The API base URL is the "api.url" system property, read on each call.
     */
    @Provides @Singleton
    RestAdapter provideRestAdapter() {
        // Both API clients come from this one adapter, so they share the endpoint and the
        // interceptor's headers.
        return new RestAdapter.Builder().setEndpoint(new Endpoint() {
            @Override
            public String getUrl() {
                // When the property is unset, a local default is used.
                return System.getProperty("api.url", "http://localhost:8080");
            }

            @Override
            public String getName() {
                return "api";
            }
        }).setRequestInterceptor(new UdemyAPIRequestInterceptor()).build();
    }

    @Provides @Singleton
    UdemyAPI.UdemyAPIClient provideApiClient(RestAdapter restAdapter) {
        return restAdapter.create(UdemyAPI.UdemyAPIClient.class);
    }

    @Provides @Singleton
    UdemyAPI20.UdemyAPI20Client provideApi20Client(RestAdapter restAdapter) {
        return restAdapter.create(UdemyAPI20.UdemyAPI20Client.class);
    }

    // One helper per process matters because saveCourses locks only this instance.
    @Provides @Singleton
    CourseModel provideCourseModel() {
        return new CourseModel(application);
    }

    @Provides @Singleton
    PaymentController providePaymentController() {
        return new PaymentController();
    }

    @Provides @Singleton
    JobExecuter provideJobExecuter() {
        return new JobExecuter(application);
    }
}
