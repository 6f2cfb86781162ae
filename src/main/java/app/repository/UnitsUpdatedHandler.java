/*
 * Completes a unit update round for a UnitUpdateResult. It marks the result complete, stores the
 * reply map of updated units, and then returns the database call that saves the sent updates.
 */
package app.repository;

import app.sync.UnitUpdateResult;
import io.reactivex.rxjava3.functions.Function;
import java.util.List;
import java.util.Map;

public final class UnitsUpdatedHandler implements Function {
    public final UnitUpdateResult result;
    public final int total;
    public final int applied;
    public final CourseRepository owner;
    public final List unitUpdates;

    public UnitsUpdatedHandler(UnitUpdateResult unitUpdateResult, int i, int i2, CourseRepository courseRepository, List list) {
        this.result = unitUpdateResult;
        this.total = i;
        this.applied = i2;
        this.owner = courseRepository;
        this.unitUpdates = list;
    }

    @Override
    public final Object apply(Object obj) {
        UnitUpdateResult unitUpdateResult = this.result;
        int i = this.total;
        int i2 = this.applied;
        CourseRepository courseRepository = this.owner;
        List list = this.unitUpdates;
        Map map = (Map) obj;
        unitUpdateResult.completed = true;
        // Holds the count left unsent, total minus applied; for example, 8 pending with 5 sent
        // gives 3.
        unitUpdateResult.failed = i - i2;
        unitUpdateResult.updatedUnits = map;
        // The result fields are written before this save call is built, so they are set whatever
        // the save does.
        return courseRepository.dbCourses.saveUnitUpdates(list);
    }
}
