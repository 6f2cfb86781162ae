package courses.unitlist;

import app.course2.AccessState;
import app.course3.Course;
import app.factory.AppRoute;
import app.factory.CourseUnitScreenFactory;
import app.progress.ItemState;
import app.util5.TypeContextImpl;
import io.reactivex.rxjava3.functions.Function;
import screen.BaseScreen;
import screen.ScreenNavigator;

/**
 * Maps a unit's access state to a UnitAccessResult for the unit at position, and opens the unit
 * screen first when access is granted.
 */
public final class CourseUnitMapper implements Function {
    public final CourseUnitsViewModel owner;
    public final Course course;
    public final ItemState unit;
    public final int position;

    @Override
    public final Object apply(Object obj) {
        CourseUnitsViewModel courseUnitsViewModel = this.owner;
        Course course = this.course;
        ItemState itemState = this.unit;
        int i = this.position;
        AccessState accessState = (AccessState) obj;
        TypeContextImpl.checkParameterNotNull(courseUnitsViewModel, "this$0");
        TypeContextImpl.checkParameterNotNull(course, "$course");
        TypeContextImpl.checkParameterNotNull(itemState, "$unit");
        // Navigation happens only on AccessGranted. Every other state, including null, is returned
        // without navigating.
        if (TypeContextImpl.safeEquals(accessState, AccessState.AccessGranted.INSTANCE)) {
            // The screen is keyed by the course id and the unit's item id.
            ScreenNavigator.ScreenNavigatorKt.navigate(courseUnitsViewModel.navigator, new BaseScreen(AppRoute.COURSE_UNIT, new CourseUnitScreenFactory(course.id, itemState.itemId)), null, 2, null);
        }
        TypeContextImpl.checkNotNullMessage(accessState, "unitAccessStatus");
        return new CourseUnitsViewModel.UnitAccessResult(accessState, i);
    }

    public CourseUnitMapper(CourseUnitsViewModel courseUnitsViewModel, Course course, ItemState itemState, int i) {
        this.owner = courseUnitsViewModel;
        this.course = course;
        this.unit = itemState;
        this.position = i;
    }
}
