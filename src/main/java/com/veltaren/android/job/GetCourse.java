/*
 * Job that fetches one course from the API and stores it through CourseModel, keeping any stored
 * sort order; it needs network and runs at SYNC priority.
 */
package com.veltaren.android.job;

import com.veltaren.android.client.UdemyAPI;
import com.veltaren.android.dao.CourseModel;
import com.veltaren.android.dao.model.Course;

import javax.inject.Inject;

/**
 * Fetches one course and saves it.
 */
public class GetCourse extends UdemyBaseJob {

    private final long courseId;

    /**
     * These transient fields are filled by JobExecuter's injector from the object graph, not by
     * the constructor.
     */
    @Inject
    transient UdemyAPI.UdemyAPIClient apiClient;
    @Inject
    transient CourseModel courseModel;

    public GetCourse(long courseId) {
        super(true, Priority.SYNC);
        this.courseId = courseId;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() {
        Course course = apiClient.getCourse(courseId);
        Course stored = courseModel.load(courseId);
        if (stored != null) {
            // Keeps the course's place in the user's list.
            course.setSortOrder(stored.getSortOrder());
        }
        courseModel.saveMyCourse(course);
    }

    @Override
    protected void onCancel() {
    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable e) {
        // Any failure drops the job instead of retrying it.
        return false;
    }
}
