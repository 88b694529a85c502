/*
 * Lists the user's courses from the local database. Each time the screen starts, it subscribes to
 * the EventBus and queues UpdateMyCourses. An update event redraws the list from CourseModel, and
 * a zero-state event sets the empty-view text.
 */
package com.veltaren.android;

import android.app.ListActivity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.veltaren.android.dao.CourseModel;
import com.veltaren.android.dao.model.Course;
import com.veltaren.android.event.MyCoursesUpdatedEvent;
import com.veltaren.android.event.MyCoursesZeroStateEvent;
import com.veltaren.android.job.JobExecuter;
import com.veltaren.android.job.UpdateMyCourses;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

/**
 * The main screen: the user's courses.
 */
public class MainActivity extends ListActivity {

    @Inject
    EventBus eventBus;
    @Inject
    CourseModel courseModel;
    @Inject
    JobExecuter jobExecuter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        UdemyApplication.getObjectGraph().inject(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered before the job is queued, so its result event cannot be missed.
        eventBus.register(this);
        jobExecuter.addJob(new UpdateMyCourses());
    }

    @Override
    protected void onStop() {
        eventBus.unregister(this);
        super.onStop();
    }

    /**
     * The event's fields are not read; the whole stored list is reloaded in sort_order, and
     * Course.toString gives each row its title.
     */
    public void onEventMainThread(MyCoursesUpdatedEvent event) {
        setListAdapter(new ArrayAdapter<Course>(this, android.R.layout.simple_list_item_1, courseModel.loadMyCourses()));
    }

    public void onEventMainThread(MyCoursesZeroStateEvent event) {
        ((TextView) findViewById(android.R.id.empty)).setText(R.string.no_courses);
    }
}
