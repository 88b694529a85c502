/*
 * Refreshes the user's active and archived course lists from the server and saves them locally.
 * The first page of 50 of each is fetched on the job thread, with counts capped at 300 active and
 * 100 archived. Each course gets a sort order that places archived courses after every active one.
 * The remaining pages are fetched by a pool of four threads, which merge into the shared courses
 * list and save page by page. Events report a zero state, each update and failures, and a separate
 * thread then queues course jobs for ids saved as offline-ready.
 */
package com.veltaren.android.job;

import android.content.Context;
import android.content.SharedPreferences;

import com.veltaren.android.UdemyApplication;
import com.veltaren.android.client.UdemyAPI;
import com.veltaren.android.client.UdemyAPI20;
import com.veltaren.android.client.helper.UdemyAPIConstants;
import com.veltaren.android.dao.CourseModel;
import com.veltaren.android.dao.model.Course;
import com.veltaren.android.dao.model.MyCoursesRequest20;
import com.veltaren.android.event.MyCoursesUpdatedEvent;
import com.veltaren.android.event.MyCoursesZeroStateEvent;
import com.veltaren.android.helper.L;
import com.veltaren.android.util.Utils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

import unnamed.SaveAllCoursesDbBlock;
import unnamed.SyncCourseDbBlock;

public class UpdateMyCourses extends LifecycleBoundJob {
    /**
     * Key passed to Utils.isJobTimeoutReached to throttle refreshes.
     */
    public final static transient String KEY_PREFIX = "timeout_mycourses";
    private final Priority priority;

    @Inject
    transient EventBus eventBus;
    @Inject
    public transient CourseModel courseModel;
    @Inject
    transient UdemyApplication application;
    @Inject
    transient UdemyAPI.UdemyAPIClient apiClient;
    @Inject
    transient UdemyAPI20.UdemyAPI20Client apiClient20;
    @Inject
    transient JobExecuter jobExecuter;

    /**
     * Both fields are transient, so Java serialization of the job would not keep them; courses
     * collects the results from every page thread and is also the lock those threads share.
     */
    private transient boolean forceRefresh = false;
    private transient List<Course> courses = new ArrayList<Course>();

    public UpdateMyCourses(boolean isSyncJob) {
        // A sync job runs with SYNC priority and any other with USER_FACING; the same choice is
        // kept in priority.
        super(isSyncJob, "c", isSyncJob ? Priority.SYNC : Priority.USER_FACING);
        priority = isSyncJob ? Priority.SYNC : Priority.USER_FACING;
    }

    public UpdateMyCourses(boolean isSyncJob, int delayInMs) {
        super(isSyncJob, "c", isSyncJob ? Priority.SYNC : Priority.USER_FACING, delayInMs);
        priority = isSyncJob ? Priority.SYNC : Priority.USER_FACING;
    }

    public UpdateMyCourses() {
        this(false);
    }

    /**
     * forceRefresh bypasses the timeout check in onSafeRun, and the second flag picks sync mode.
     */
    public UpdateMyCourses(boolean forceRefresh, boolean isSync) {
        this(isSync);
        this.forceRefresh = forceRefresh;
    }

    public UpdateMyCourses(int delayInMs) {
        this(false, delayInMs);
    }

    @Override
    public void onAdded() {
    }

    @Override
    protected void onSafeRun() {
        boolean requiresPagination = false;
        int courseCount = -1;
        try {
            long t0 = System.nanoTime();
            // Nothing happens without a bearer token, or when the timeout has not passed and
            // forceRefresh is false.
            if (StringUtils.isNotBlank(UdemyAPIConstants.bearerToken)) {
                if (Utils.isJobTimeoutReached(KEY_PREFIX, 1) || (forceRefresh)) {
                    MyCoursesRequest20 myCourses = apiClient20.getMyCourses(1, 50);
                    MyCoursesRequest20 myArchivedCourses = apiClient20.getMyArchivedCourses(1, 50);
                    // Caps the counts; for example, 420 active and 130 archived become 300 and
                    // 100.
                    int totalCourses = myCourses.getCount() > 300 ? 300 : myCourses.getCount();
                    int totalArchivedCourses = myArchivedCourses.getCount() > 100 ? 100 : myArchivedCourses.getCount();
                    int totalCount = totalCourses + totalArchivedCourses;
                    L.d("totalSize: " + totalCount);
                    List<Course> courses = myCourses.getResults();
                    courses.addAll(myArchivedCourses.getResults());

                    //Set the sort order; archived courses follow all active ones, from totalCourses on
                    int archivedFrom = courses.size() - myArchivedCourses.getResults().size();
                    int i = 0;
                    for (Course course : courses) {
                        // Example: with 120 active and 70 archived, page one holds 50 of each, so
                        // archivedFrom is 50. The active courses get 0 to 49, and the archived
                        // ones get 120 plus their index minus 50, which is 120 to 169.
                        course.setSortOrder(i < archivedFrom ? i : totalCourses + i - archivedFrom);
                        i++;
                    }

                    courseCount = courses.size();
                    // The zero state is judged by the reported counts, not by the list size, and
                    // nothing is saved in that case.
                    if (totalCourses == 0 && totalArchivedCourses == 0) {       // 0 state, show zero state
                        eventBus.post(new MyCoursesZeroStateEvent());
                    } else {
                        long t1 = System.nanoTime();
                        L.d("PERF api call took %.4f ms", ((double) (t1 - t0)) / 1000000);
                        // More courses exist than the first pages held, so these are saved and
                        // placed in the shared list before the page threads start adding to it.
                        if (totalCount > courses.size()) {
                            this.runSyncDbBlock(new SyncCourseDbBlock(this, courses));
                            this.courses.addAll(courses);
                            requiresPagination = true;
                            loopMyCourses(totalCourses, totalArchivedCourses, totalCount);
                        } else {
                            runSyncDbBlock(new SaveAllCoursesDbBlock(this, courses));
                        }
                        long t2 = System.nanoTime();
                        L.d("PERF writing to disk took %.4f ms", ((double) (t2 - t1)) / 1000000);

                        // This is posted once the page tasks have been submitted, so later pages
                        // may still arrive and post their own updates.
                        eventBus.post(new MyCoursesUpdatedEvent(true, requiresPagination, courseCount));

                        // Runs off the job thread; any errors it hits are handled inside it.
                        new Thread(new OfflineSyncRunnable()).start();
                    }
                }
            }
        } catch (Throwable e) {
            L.e(e);

            // Errors for which isNotAuth405Exception is true post no failure event.
            if (!isNotAuth405Exception(e)) {
                eventBus.post(new MyCoursesUpdatedEvent(false, requiresPagination, courseCount));
            }
        }
    }

    /**
     * Runs on the job thread; it submits the tasks and returns without waiting for them.
     */
    public void loopMyCourses(long totalCourses, long totalArchivedCourses, int totalCount) {

        //fetch rest of the pages
        ExecutorService pool = Executors.newFixedThreadPool(4);

        int page = 2;   // the initial one is already fetched
        // Pages continue while their first index stays below the active count, up to page 6; 120
        // active courses give pages 2 and 3, while 300 give pages 2 to 6.
        for (int i = 50; (i < totalCourses && page <= 6); i += 50, page++) {
            pool.submit(new PageFetchRunnable(page, false, totalCount, 0));
        }

        page = 2;   // the initial one is already fetched
        // Archived fetching stops at page 2, which matches the cap of 100, and archived sort
        // orders start at totalCourses.
        for (int i = 50; (i < totalArchivedCourses && page <= 2); i += 50, page++) {
            pool.submit(new PageFetchRunnable(page, true, totalCount, (int) totalCourses));
        }

        // let the worker threads end once the submitted pages are fetched
        pool.shutdown();
    }

    @Override
    protected void onCancel() {
    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable e) {
        // Errors for which isNotAuth405Exception is true are not retried; every other throwable
        // is.
        if (isNotAuth405Exception(e)) {
            return false;
        }

        return true;
    }

    /**
     * Fetches one page, gives its courses sort orders from sortOrderFrom plus the page offset (page 3
     * starts 100 later; archived pages start after all active courses),
     * and merges them into the shared list.
     */
    public class PageFetchRunnable implements Runnable {
        int page;
        boolean archived = false;
        int totalSize = 0;
        int sortOrderFrom;

        private PageFetchRunnable(int page, boolean archived, int totalSize, int sortOrderFrom) {
            this.page = page;
            this.archived = archived;
            this.totalSize = totalSize;
            this.sortOrderFrom = sortOrderFrom;
        }

        @Override
        public void run() {
            MyCoursesRequest20 coursesRequest20;
            List<Course> courses;
            try {
                if (archived) {
                    coursesRequest20 = apiClient20.getMyArchivedCourses(page, 50);
                } else {
                    coursesRequest20 = apiClient20.getMyCourses(page, 50);
                }

                courses = coursesRequest20.getResults();

                //Calculate the sort order of the courses on this page.
                int i = sortOrderFrom + (page - 1) * 50;
                for (Course course : courses) {
                    course.setSortOrder(i);
                    i++;
                }

                if (courses != null) {
                    //sync this with the global course collection.
                    synchronized (UpdateMyCourses.this.courses) {
                        UpdateMyCourses.this.courses.addAll(courses);
                        runSyncDbBlock(new SavePageDataRunnable(courses));

                        eventBus.post(new MyCoursesUpdatedEvent(true, false, UpdateMyCourses.this.courses.size()));
                    }
                }

            } catch (Throwable e) {
                // A failed page is logged and dropped, while the other pages carry on.
                L.e(e);
            }

        }

        /**
         * Handed to runSyncDbBlock so that one page's courses are written through
         * courseModel.saveCourses.
         */
        class SavePageDataRunnable implements Runnable {

            List<Course> courses = new ArrayList<Course>();

            SavePageDataRunnable(List<Course> coursesList) {
                this.courses = coursesList;
            }

            @Override
            public void run() {
                courseModel.saveCourses(courses);
            }
        }
    }

    /**
     * Queues a GetCourse job for each id stored under offline_ready and removes each id from the
     * set as it goes.
     */
    class OfflineSyncRunnable implements Runnable {


        @Override
        public void run() {
            SharedPreferences prefs = application.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);

            try {
                if (prefs.contains("com.veltaren.android.sa.fromCcnaToCciePart1C.offline_ready")) {

                    Set<String> offlineMyCourseUdemyIds = prefs.getStringSet("com.veltaren.android.sa.fromCcnaToCciePart1C.offline_ready", null);
                    if (offlineMyCourseUdemyIds != null && offlineMyCourseUdemyIds.size() > 0) {
                        Iterator<String> ite = offlineMyCourseUdemyIds.iterator();
                        while (ite.hasNext()) {
                            String udemyId = ite.next();
                            // Long.valueOf throws on a non-numeric id, and the catch below then
                            // removes the whole key.
                            UpdateMyCourses.this.jobExecuter.addJob(new GetCourse(Long.valueOf(udemyId)));
                            ite.remove();
                        }

                        // Ids still in the set are written back; otherwise the key is deleted.
                        if (offlineMyCourseUdemyIds.size() > 0) {
                            prefs.edit().putStringSet("com.veltaren.android.sa.fromCcnaToCciePart1C.offline_ready", offlineMyCourseUdemyIds).commit();
                        }
                        else {
                            prefs.edit().remove("com.veltaren.android.sa.fromCcnaToCciePart1C.offline_ready").commit();
                        }
                    }
                    else {
                        // A null or empty set is removed from preferences.
                        prefs.edit().remove("com.veltaren.android.sa.fromCcnaToCciePart1C.offline_ready").commit();
                    }
                }
            }
            catch (Throwable e) {
                L.e(e);
                prefs.edit().remove("com.veltaren.android.sa.fromCcnaToCciePart1C.offline_ready").commit();
            }
        }
    }
}
