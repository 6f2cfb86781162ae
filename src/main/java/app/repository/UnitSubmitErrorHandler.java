/*
 * Handles the two outcomes of submitting viewed-unit updates, chosen by kind. Kind 0 receives the
 * Throwable, logs the failure and marks the same updates as viewed-pending in the database. Other
 * kinds receive Unit after a submit and clear those updates from the database.
 */
package app.repository;

import io.reactivex.rxjava3.functions.Function;
import java.util.List;
import kotlin.Unit;

public final class UnitSubmitErrorHandler implements Function {
    public final int kind;
    public final CourseRepository owner;
    public final List unitUpdates;

    public UnitSubmitErrorHandler(CourseRepository courseRepository, List list, int i) {
        this.kind = i;
        this.owner = courseRepository;
        this.unitUpdates = list;
    }

    @Override
    public final Object apply(Object obj) {
        CourseRepository courseRepository;
        List list;
        switch (this.kind) {
            case 0:
                courseRepository = this.owner;
                list = this.unitUpdates;
                Throwable th = (Throwable) obj;
                // The logger's second argument is null in both calls, so only the toString text of
                // the error is recorded, not the Throwable itself.
                courseRepository.logger.log("**** Error: Could not submit viewed unit updates.", null);
                String th2 = th.toString();
                courseRepository.logger.log("Network error: " + th2 + ".", null);
                return courseRepository.dbCourses.markUnitsViewedPending(list);
            default:
                courseRepository = this.owner;
                list = this.unitUpdates;
                Unit unit = (Unit) obj;
                return courseRepository.dbCourses.clearUnitUpdates(list);
        }
    }
}
