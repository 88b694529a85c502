/*
 * Enrolls the user in a paid course on the server with the course's local price details, stores
 * the returned course and consumes the in-app purchase. Its collaborators are injected in the
 * constructor. Every call ends by posting a CourseEnrollCompleteEvent, so listeners learn the
 * outcome whether or not the steps succeed.
 */
package com.veltaren.android.helper;

import com.veltaren.android.UdemyApplication;
import com.veltaren.android.client.UdemyAPI;
import com.veltaren.android.controller.PaymentController;
import com.veltaren.android.dao.CourseModel;
import com.veltaren.android.dao.model.Course;
import com.veltaren.android.event.CourseEnrollCompleteEvent;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

public class EnrollPaidCourseHelper {

    @Inject
    UdemyAPI.UdemyAPIClient apiClient;
    @Inject
    PaymentController paymentController;
    @Inject
    EventBus eventBus;    
    @Inject
    CourseModel courseModel;
    @Inject
    UdemyApplication application;
    public EnrollPaidCourseHelper() {
	// The injected fields are filled from the object graph here; any use before this runs would
	// find them null.
	UdemyApplication.getObjectGraph().inject(this);
    }

    public void enrollToCourse(String transactionId, String productId, long courseId, long priceId, String couponCode, String enroll_type, String card_id) {

	String errorMessage = "";
	Boolean isSuccess = false;
	try {
        Course course = courseModel.load(courseId);
        // The country comes from preferences and defaults to "US" when blank; the currency
        // defaults to "USD" when the course has none.
        String localPriceCountryCode = application.getStringFromSharedPref("com.veltaren.android.sa.fromCcnaToCciePart1C.country");
        if(StringUtils.isBlank(localPriceCountryCode)){
            localPriceCountryCode = "US";
        }
        String localPriceCurrencyCode = "USD";
        if(StringUtils.isNotBlank(course.getLocalPriceCurrencyCode())){
            localPriceCurrencyCode = course.getLocalPriceCurrencyCode();
        }
        Float localPriceAmount = 0.0f;
        if(course.getLocalPriceAmountMicros() != null){
            // Micros are divided by one million, so 19990000 becomes 19.99; a null micros value
            // sends 0.0.
            localPriceAmount = ((float)course.getLocalPriceAmountMicros().longValue())/1000000;
        }
        Course paidCourse = apiClient.enrollPaidCourse(courseId,productId, priceId, couponCode, enroll_type, localPriceAmount, localPriceCurrencyCode, localPriceCountryCode, card_id);
        paidCourse.setIsMyCourse(true);
        courseModel.saveMyCourse(paidCourse);

        if(paidCourse != null){
            // The purchase is consumed only after the enrollment call and the local save have
            // returned, so a failure in either leaves it unconsumed.
            paymentController.consume(transactionId, productId);
        }
	    isSuccess = true;
	}
	catch (Throwable e) {
	    L.e(e);
	    errorMessage = e.getMessage();

	}
	finally {
	    // This is posted from finally, so it goes out on success and failure alike; errorMessage
	    // is empty on success and may be null when the exception carried no message.
	    eventBus.post(new CourseEnrollCompleteEvent(courseId, isSuccess, errorMessage));
	}
    }
}
