/*
 * Maps incoming UnitData to an Observable of the unit's access state. It looks the lesson up in
 * the local course store. A missing lesson reports suspended when offline and outside-window when
 * online. An active, unlocked lesson is turned into a CourseUnit, and its download status is
 * returned. Any other lesson is reloaded from the repository once and then checked again. The two
 * ObjectRef holders pass the UnitData and the built CourseUnit back to the code that created this
 * mapper.
 */
package app.content3;

import app.content2.ContentClassifier;
import app.course2.AccessState;
import app.course2.CourseUnit;
import app.course.progress.UnitData;
import app.storage.Lesson2;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.internal.operators.observable.ObservableJust;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class CourseUnitLoadMapper implements Function {
    public final CourseUnitStatusProvider provider;
    public final int unitId;
    /**
     * Receives the incoming UnitData, but only when the lesson exists locally.
     */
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
        Intrinsics.checkNotNullParameter(courseUnitStatusProvider, "this$0");
        Intrinsics.checkNotNullParameter(valueHolder, "$course");
        Intrinsics.checkNotNullParameter(valueHolder2, "$unit");
        // Takes the first stored lesson for unitId, which is null when none is stored.
        Lesson2 lesson2 = (Lesson2) CollectionsKt.firstOrNull(courseUnitStatusProvider.getDbCourses().getUnits(i));
        if (lesson2 == null) {
            if (!courseUnitStatusProvider.getReachabilityManager().isConnected()) {
                observable = new ObservableJust<>(AccessState.AccessSuspended.INSTANCE);
            } else {
                observable = new ObservableJust<>(AccessState.AccessOutsideWindow.INSTANCE);
            }
        } else {
            valueHolder.element = unitData;
            // Only an explicit FALSE counts as inactive, so a null active flag is treated as
            // active.
            if (!Boolean.FALSE.equals(lesson2.isActive()) && !ContentClassifier.INSTANCE.isLocked(lesson2)) {
                CourseUnit d = ContentClassifier.INSTANCE.copyItem(lesson2);
                valueHolder2.element = d;
                observable = courseUnitStatusProvider.getUnitDownloadStatus(d);
            } else {
                // Loads the unit on the background scheduler. take(1) makes only the first load
                // result lead to the re-check below, which runs with no delay for errors and no
                // limit on concurrency.
                observable = courseUnitStatusProvider.getCoursesRepository().loadUnit(i2, i, true).subscribeOn(courseUnitStatusProvider.getSchedulers().getBackgroundConcurrent()).observeOn(courseUnitStatusProvider.getSchedulers().getBackgroundConcurrent()).take(1).flatMap(loaded -> {
                    // UnitLoadMapper kind 0, in place: not-yet-available is checked before
                    // accessibility; its result carries the lesson's availability.
                    Lesson2 reloaded = CollectionsKt.firstOrNull(courseUnitStatusProvider.getDbCourses().getUnits(i));
                    if (reloaded != null && ContentClassifier.INSTANCE.isLocked(reloaded)) {
                        return new ObservableJust<AccessState>(new AccessState.AccessDeniedDelayedAvailability(reloaded.getAvailability()));
                    }
                    if (reloaded == null || Boolean.FALSE.equals(reloaded.isActive())) {
                        // An unknown or inaccessible lesson reports outside-window when connected
                        // and suspended when offline.
                        return new ObservableJust<AccessState>(courseUnitStatusProvider.getReachabilityManager().isConnected() ? AccessState.AccessOutsideWindow.INSTANCE : AccessState.AccessSuspended.INSTANCE);
                    }
                    CourseUnit d = ContentClassifier.INSTANCE.copyItem(reloaded);
                    valueHolder2.element = d;
                    return courseUnitStatusProvider.getUnitDownloadStatus(d);
                }, false, Integer.MAX_VALUE);
            }
        }
        return observable;
    }
}
