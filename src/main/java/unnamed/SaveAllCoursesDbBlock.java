/*
 * Runnable that keeps an UpdateMyCourses job and a course list, and when run passes that list to
 * the job's courseModel.saveCourses in one call.
 */
package unnamed;

import com.veltaren.android.dao.model.Course;
import com.veltaren.android.job.UpdateMyCourses;

import java.util.List;

public class SaveAllCoursesDbBlock implements Runnable {

    final UpdateMyCourses job;
    final List<Course> courses;

    public SaveAllCoursesDbBlock(UpdateMyCourses job, List<Course> courses)
    {
        this.job = job;
        this.courses = courses;
    }

    @Override
    public void run() {
        job.courseModel.saveCourses(courses);
    }
}
