/*
 * Posts the bound course to the adapter's resumeClicks on every click, as kind 0 of ClickHandler
 * does.
 */
package courses.adapter;

import android.view.View;

import app.course3.Course;
import kotlin.jvm.internal.Intrinsics;

public final class CourseClickListener implements View.OnClickListener {
    public final CoursesAdapter this$0;
    public final Course $course;

    public CourseClickListener(CoursesAdapter coursesAdapter, Course course) {
        this.this$0 = coursesAdapter;
        this.$course = course;
    }

    @Override
    public final void onClick(View view) {
        CoursesAdapter adapter = this.this$0;
        Course $course = this.$course;
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Intrinsics.checkNotNullParameter($course, "$course");
        // Both captured values are null-checked first, so a null adapter or course fails before
        // anything is posted.
        adapter.resumeClicks.post($course);
    }
}
