/*
 * Event posted after a my-courses update; MainActivity ignores its fields and reloads the list
 * from the database.
 */
package com.veltaren.android.event;

public class MyCoursesUpdatedEvent {

    public final boolean success;
    public final boolean requiresPagination;
    public final int count;

    public MyCoursesUpdatedEvent(boolean success, boolean requiresPagination, int count) {
        this.success = success;
        this.requiresPagination = requiresPagination;
        this.count = count;
    }
}
