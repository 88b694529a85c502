package unnamed;

import com.veltaren.android.dao.model.Course;
import com.veltaren.android.job.UpdateMyCourses;

import java.util.List;

public class SaveAllCoursesDbBlock implements Runnable {

    final UpdateMyCourses job;
    final List<Course> courses;

    public SaveAllCoursesDbBlock(UpdateMyCourses updatemycourses, List<Course> list)
    {
        job = updatemycourses;
        courses = list;
    }

    @Override
    public void run() {
        job.courseModel.saveCourses(courses);
    }
}
