package app.content3;

import app.dispatch.CallbackAdapter;
import app.content2.ContentClassifier;
import app.course2.AccessState;
import app.course2.CourseUnit;
import app.course.progress.UnitData;
import app.storage.Lesson2;
import app.util5.TypeContextImpl;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.internal.operators.observable.ObservableJust;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Ref;

/**
 * Resolves access for a unit within a course. The course is reloaded from the database when the
 * stored lesson cannot be used directly.
 */
public final class CourseUnitLoadMapper implements Function {
    public final CourseUnitStatusProvider provider;
    public final int unitId;
    public final Ref.ObjectRef courseHolder;
    public final int courseId;
    public final Ref.ObjectRef unitHolder;

    public CourseUnitLoadMapper(CourseUnitStatusProvider courseUnitStatusProvider, int i, Ref.ObjectRef valueHolder, int i2, Ref.ObjectRef valueHolder2) {
        this.provider = courseUnitStatusProvider;
        this.unitId = i;
        this.courseHolder = valueHolder;
        this.courseId = i2;
        this.unitHolder = valueHolder2;
    }

    @Override
    public final Object apply(Object obj) {
        Observable observable;
        CourseUnitStatusProvider courseUnitStatusProvider = this.provider;
        int i = this.unitId;
        Ref.ObjectRef valueHolder = this.courseHolder;
        int i2 = this.courseId;
        Ref.ObjectRef valueHolder2 = this.unitHolder;
        UnitData unitData = (UnitData) obj;
        TypeContextImpl.requireParameter(courseUnitStatusProvider, "this$0");
        TypeContextImpl.requireParameter(valueHolder, "$course");
        TypeContextImpl.requireParameter(valueHolder2, "$unit");
        Lesson2 lesson2 = (Lesson2) CollectionsKt.firstOrNull(courseUnitStatusProvider.lessons.findById(i));
        // An unknown lesson leaves both holders untouched and answers from connectivity alone.
        if (lesson2 == null) {
            if (!courseUnitStatusProvider.reachabilityManager.isConnected()) {
                observable = new ObservableJust<>(AccessState.AccessSuspended.INSTANCE);
            } else {
                observable = new ObservableJust<>(AccessState.AccessOutsideWindow.INSTANCE);
            }
        } else {
            // Course data is recorded only when the lesson exists.
            valueHolder.element = unitData;
            if (ContentClassifier.isAccessible(lesson2) && !ContentClassifier.isNotYetAvailable(lesson2)) {
                CourseUnit d = ContentClassifier.toCourseUnit(lesson2);
                valueHolder2.element = d;
                observable = courseUnitStatusProvider.checkAccess(d);
            } else {
                // Reloads the course once (take(1)) on the background scheduler. It then rechecks
                // the lesson through UnitLoadMapper kind 0 and maps the result together with the
                // course holder.
                observable = courseUnitStatusProvider.dbCourses.loadCourse(i2, i, true).subscribeOn(courseUnitStatusProvider.schedulers.getBackgroundConcurrent()).observeOn(courseUnitStatusProvider.schedulers.getBackgroundConcurrent()).take(1).flatMap(new UnitLoadMapper(courseUnitStatusProvider, i, valueHolder2), false, Integer.MAX_VALUE).map(new CallbackAdapter(valueHolder, 12));
            }
        }
        return observable;
    }
}
