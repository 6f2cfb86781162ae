package app.content3;

import app.dispatch.CallbackAdapter;
import app.content2.ContentClassifier;
import app.course2.AccessState;
import app.course2.CourseUnit;
import app.course.progress.UnitData;
import app.storage.Lesson2;
import app.util5.TypeContextImpl;
import collections.ListUtils;
import functional.Mapper;
import operators.JustStream;
import reactive.EventStream;
import refs.ValueHolder;

/**
 * Resolves access for a unit within a course. The course is reloaded from the database when the
 * stored lesson cannot be used directly.
 */
public final class CourseUnitLoadMapper implements Mapper {
    public final CourseUnitStatusProvider provider;
    public final int unitId;
    public final ValueHolder courseHolder;
    public final int courseId;
    public final ValueHolder unitHolder;

    public CourseUnitLoadMapper(CourseUnitStatusProvider courseUnitStatusProvider, int i, ValueHolder valueHolder, int i2, ValueHolder valueHolder2) {
        this.provider = courseUnitStatusProvider;
        this.unitId = i;
        this.courseHolder = valueHolder;
        this.courseId = i2;
        this.unitHolder = valueHolder2;
    }

    @Override
    public final Object apply(Object obj) {
        EventStream observable;
        CourseUnitStatusProvider courseUnitStatusProvider = this.provider;
        int i = this.unitId;
        ValueHolder valueHolder = this.courseHolder;
        int i2 = this.courseId;
        ValueHolder valueHolder2 = this.unitHolder;
        UnitData unitData = (UnitData) obj;
        TypeContextImpl.requireParameter(courseUnitStatusProvider, "this$0");
        TypeContextImpl.requireParameter(valueHolder, "$course");
        TypeContextImpl.requireParameter(valueHolder2, "$unit");
        Lesson2 lesson2 = (Lesson2) ListUtils.firstOrNull(courseUnitStatusProvider.lessons.findById(i));
        // An unknown lesson leaves both holders untouched and answers from connectivity alone.
        if (lesson2 == null) {
            if (!courseUnitStatusProvider.reachabilityManager.isConnected()) {
                observable = new JustStream<>(AccessState.AccessSuspended.INSTANCE);
            } else {
                observable = new JustStream<>(AccessState.AccessOutsideWindow.INSTANCE);
            }
        } else {
            // Course data is recorded only when the lesson exists.
            valueHolder.value = unitData;
            if (ContentClassifier.isAccessible(lesson2) && !ContentClassifier.isNotYetAvailable(lesson2)) {
                CourseUnit d = ContentClassifier.toCourseUnit(lesson2);
                valueHolder2.value = d;
                observable = courseUnitStatusProvider.checkAccess(d);
            } else {
                // Reloads the course once (take(1)) on the background scheduler. It then rechecks
                // the lesson through UnitLoadMapper kind 0 and maps the result together with the
                // course holder.
                observable = courseUnitStatusProvider.dbCourses.loadCourse(i2, i, true).subscribeOn(courseUnitStatusProvider.schedulers.background()).observeOn(courseUnitStatusProvider.schedulers.background()).take(1).flatMap(new UnitLoadMapper(courseUnitStatusProvider, i, valueHolder2), false, Integer.MAX_VALUE).mapResult(new CallbackAdapter(valueHolder, 12));
            }
        }
        return observable;
    }
}
