/*
 * Enrols in a paid course twice with the same order. The first call consumes the purchase, enrols
 * and marks course 104 as the user's own. The second finds the purchase gone and reports failure
 * with the billing error. Results arrive as a CourseEnrollCompleteEvent through onEvent, after the
 * test registers on the helper's event bus. The asserts follow each call directly, so the event
 * must be posted before enrollToCourse returns.
 */
package com.veltaren.android.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.vending.billing.InAppBilling;
import com.veltaren.android.RunningApp;
import com.veltaren.android.client.helper.UdemyAPIConstants;
import com.veltaren.android.event.CourseEnrollCompleteEvent;

import org.junit.Test;

public class EnrollPaidCourseHelperTest extends RunningApp {

    private CourseEnrollCompleteEvent event;

    public void onEvent(CourseEnrollCompleteEvent event) {
        this.event = event;
    }

    @Test
    public void paidCourseIsEnrolledOnceThePurchaseIsConsumed() {
        // Sets the bearer token for the helper's API client directly, without going through the
        // splash screen.
        UdemyAPIConstants.bearerToken = server.signIn("ben@example.com", "ben-secret");
        EnrollPaidCourseHelper helper = new EnrollPaidCourseHelper();
        helper.eventBus.register(this);
        // Stores course 104 locally before enrolling, fetched through the helper's own API client.
        helper.courseModel.saveMyCourse(helper.apiClient.getCourse(104));
        // Registers a purchase under this order and product, and the first enrol call consumes it.
        InAppBilling.addPurchase("order-1", "course.104");

        helper.enrollToCourse("order-1", "course.104", 104, 1, null, "paid", null);
        assertTrue(event.isSuccess);
        assertTrue(helper.courseModel.load(104).getIsMyCourse());

        // The purchase is consumed, so the store no longer holds it.
        helper.enrollToCourse("order-1", "course.104", 104, 1, null, "paid", null);
        assertFalse(event.isSuccess);
        assertEquals("Item not owned: course.104", event.errorMessage);
    }
}
