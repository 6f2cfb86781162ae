/*
 * Finishes one batch of unit updates: it fills the shared UnitUpdateBatch with the server's reply
 * list and then returns the database call that deletes by the sent update list.
 */
package app.repository;

import app.sync.UnitUpdateBatch;
import io.reactivex.rxjava3.functions.Function;
import java.util.List;

public final class LimitedUpdatesHandler implements Function {
    public final UnitUpdateBatch result;
    public final int total;
    public final int applied;
    public final CourseRepository owner;
    public final List updates;

    public LimitedUpdatesHandler(UnitUpdateBatch unitUpdateBatch, int i, int i2, CourseRepository courseRepository, List list) {
        this.result = unitUpdateBatch;
        this.total = i;
        this.applied = i2;
        this.owner = courseRepository;
        this.updates = list;
    }

    @Override
    public final Object apply(Object obj) {
        UnitUpdateBatch unitUpdateBatch = this.result;
        int i = this.total;
        int i2 = this.applied;
        CourseRepository courseRepository = this.owner;
        List list = this.updates;
        List list2 = (List) obj;
        unitUpdateBatch.completed = true;
        // Counts the updates not sent in this pass; for example, total 25 with 10 applied gives
        // 15.
        unitUpdateBatch.failed = i - i2;
        unitUpdateBatch.updates = list2;
        // The batch fields are already written before this delete call is built, so they stay set
        // whatever the delete does.
        return courseRepository.dbCourses.deleteUnitsByCourseIds(list);
    }
}
