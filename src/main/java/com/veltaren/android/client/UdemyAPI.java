/*
 * Declares the main Retrofit endpoints: sign-in, current user, fraud check, visit, course fetch
 * and paid enrollment. Methods that return a value block the calling thread and throw a
 * RetrofitError on network or HTTP failure, so they are called from AsyncTasks or jobs. The visit
 * call instead reports to its Callback.
 */
package com.veltaren.android.client;

import com.google.gson.JsonObject;
import com.veltaren.android.dao.model.Course;
import com.veltaren.android.dao.model.User;
import com.veltaren.android.dao.model.Visit;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

public class UdemyAPI {

    public interface UdemyAPIClient {

        /**
         * Form-encoded; LoginActivity reads "access_token" from the returned JSON.
         */
        @FormUrlEncoded
        @POST("/auth")
        JsonObject signIn(@Field("email") String email, @Field("password") String password);

        @GET("/users/me")
        User getMe();

        @GET("/fraud-users/{id}")
        User checkFraudUser(@Path("id") Long userId);

        /**
         * Being asynchronous, this call returns at once and the Visit arrives in the callback.
         */
        @GET("/visits/me")
        void getVisitHash(@Query("utm_id") String utmId, @Query("utm_source") String utmSource, @Query("utm_term") String utmTerm,
                          @Query("utm_medium") String utmMedium, @Query("utm_matchtype") String utmMatchType,
                          @Query("utm_content") String utmContent, @Query("utm_name") String utmName, Callback<Visit> callback);

        @GET("/courses/{id}")
        Course getCourse(@Path("id") long courseId);

        /**
         * priceId is a primitive long, while localPriceAmount is a boxed Float that can be null.
         */
        @FormUrlEncoded
        @POST("/courses/{id}/enroll")
        Course enrollPaidCourse(@Path("id") long courseId, @Field("product_id") String productId, @Field("price_id") long priceId,
                                @Field("coupon_code") String couponCode, @Field("enroll_type") String enrollType,
                                @Field("local_price_amount") Float localPriceAmount, @Field("local_price_currency") String localPriceCurrencyCode,
                                @Field("local_price_country") String localPriceCountryCode, @Field("card_id") String cardId);
    }
}
