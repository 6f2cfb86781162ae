package app.repository;

import app.callbacks.MultiCallback;
import app.entities.CourseEntity;
import app.model.CourseRealm;
import com.ixnolor.android.core.platform.data.entities.generated.course.CourseJson;
import java.util.List;

/**
 * Kind 0 stores a course list. Any other kind stores one course and answers with the stored copy.
 */
public final class CourseFromServerMapper implements lm.g_2 {
    public final int kind;
    public final CourseRepository owner;

    public CourseFromServerMapper(CourseRepository courseRepository, int i) {
        this.kind = i;
        this.owner = courseRepository;
    }

    @Override
    public final Object apply(Object obj) {
        CourseRepository courseRepository;
        switch (this.kind) {
            case 0:
                courseRepository = this.owner;
                List list = (List) obj;
                // A null list is replaced by rn.r_2.k before saving.
                return new sm.z_2<>(courseRepository.dbCourses.saveCourses(list == null ? rn.r_2.k : list), new MultiCallback(list, 18));
            default:
                courseRepository = this.owner;
                CourseJson courseJson = (CourseJson) obj;
                CourseEntity courseEntity = courseJson;
                // The JSON object is saved as the entity itself, and then read back by courseId.
                courseRepository.dbCourses.saveCourse(courseEntity);
                CourseRealm courseRealm = (CourseRealm) rn.p_2.r0(courseRepository.dbCourses.getCourseById(courseJson.courseId));
                // If the lookup yields nothing, the saved JSON entity is returned.
                if (courseRealm != null) {
                    return courseRealm;
                }
                return courseEntity;
        }
    }
}
