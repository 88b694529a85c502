/*
 * Adds nothing to SaveAllCoursesDbBlock, so running it saves the given list through the job's
 * courseModel exactly as its parent does.
 */
package unnamed;

import com.veltaren.android.dao.model.Course;
import com.veltaren.android.job.UpdateMyCourses;

import java.util.List;

/**
 * Saves the first pages while the others are still fetched.
 */
public class SyncCourseDbBlock extends SaveAllCoursesDbBlock {

    public SyncCourseDbBlock(UpdateMyCourses job, List<Course> courses)
    {
        super(job, courses);
    }
}
