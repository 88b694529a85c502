/*
 * Event carrying the result of enrolling in a course: which course, whether it worked, and an
 * error message.
 */
package com.veltaren.android.event;

public class CourseEnrollCompleteEvent {

    public final long courseId;
    public final boolean isSuccess;
    public final String errorMessage;

    public CourseEnrollCompleteEvent(long courseId, boolean isSuccess, String errorMessage) {
        this.courseId = courseId;
        this.isSuccess = isSuccess;
        this.errorMessage = errorMessage;
    }
}
