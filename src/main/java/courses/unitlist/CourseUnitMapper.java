/*
 * Turns the access state for one course unit into a UnitAccessResult that pairs that state with
 * the unit's list position. When access is granted it also opens the course unit screen, built
 * from the course id and the unit's item id, at the root destination.
 */
package courses.unitlist;

import app.course2.AccessState;
import app.course3.Course;
import app.factory.AppRoute;
import app.factory.CourseUnitScreenFactory;
import app.progress.ItemState;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.rxjava3.functions.Function;
import screen.BaseScreen;
import screen.ScreenNavigator;

public final class CourseUnitMapper implements Function {
    public final CourseUnitViewModel owner;
    public final Course course;
    public final ItemState unit;
    public final int position;

    @Override
    public final Object apply(Object obj) {
        CourseUnitViewModel courseUnitsViewModel = this.owner;
        Course course = this.course;
        ItemState itemState = this.unit;
        int i = this.position;
        AccessState accessState = (AccessState) obj;
        Intrinsics.checkNotNullParameter(courseUnitsViewModel, "this$0");
        Intrinsics.checkNotNullParameter(course, "$course");
        Intrinsics.checkNotNullParameter(itemState, "$unit");
        // Navigation runs inside apply, so it happens once for each AccessState emitted; any other
        // state skips it but still yields a result for the same position.
        if (Intrinsics.areEqual(accessState, AccessState.AccessGranted.INSTANCE)) {
            courseUnitsViewModel.getNavigator().show(new BaseScreen(AppRoute.COURSE_UNIT, new CourseUnitScreenFactory(course.getId(), itemState.getItemId())), ScreenNavigator.Destination.RootDestination.INSTANCE);
        }
        Intrinsics.checkNotNull(accessState, "unitAccessStatus");
        return new CourseUnitViewModel.UnitAccessResult(accessState, i);
    }

    public CourseUnitMapper(CourseUnitViewModel courseUnitsViewModel, Course course, ItemState itemState, int i) {
        this.owner = courseUnitsViewModel;
        this.course = course;
        this.unit = itemState;
        this.position = i;
    }
}
