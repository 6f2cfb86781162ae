/*
 * Saves course data from the server through the owner's dbCourses, with kind choosing the input.
 * Kind 0 saves a whole list and maps the save result with MultiCallback. Any other kind saves one
 * course, then returns the stored copy read back by courseId, or the input itself when that lookup
 * finds nothing.
 */
package app.repository;

import app.callbacks.MultiCallback;
import app.entities.CourseEntity;
import app.model.CourseRealm;
import com.ixnolor.android.core.platform.data.entities.generated.course.CourseJson;
import io.reactivex.rxjava3.functions.Function;
import java.util.List;
import kotlin.collections.CollectionsKt;

public final class CourseFromServerMapper implements Function {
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
                // A null list is replaced by CollectionsKt.emptyList() before saving.
                return courseRepository.dbCourses.saveCourses(list == null ? CollectionsKt.emptyList() : list).map(new MultiCallback(list, 18));
            default:
                courseRepository = this.owner;
                CourseJson courseJson = (CourseJson) obj;
                CourseEntity courseEntity = courseJson;
                courseRepository.dbCourses.saveCourse(courseEntity);
                // Reading the course back after the save returns the database row instead of the
                // server object whenever a row exists under courseId.
                CourseRealm courseRealm = (CourseRealm) CollectionsKt.firstOrNull(courseRepository.dbCourses.getCourseById(courseJson.courseId));
                if (courseRealm != null) {
                    return courseRealm;
                }
                return courseEntity;
        }
    }
}
