/*
 * Turns an error in a unit sync chain into a normal value, so the stream emits the
 * UnitUpdateResult instead of failing.
 */
package app.repository;

import app.sync.UnitUpdateResult;
import io.reactivex.rxjava3.functions.Function;

public final class SyncErrorHandler implements Function {
    public final CourseRepository owner;
    public final UnitUpdateResult result;
    public final int attempt;

    public SyncErrorHandler(CourseRepository courseRepository, UnitUpdateResult unitUpdateResult, int i) {
        this.owner = courseRepository;
        this.result = unitUpdateResult;
        this.attempt = i;
    }

    @Override
    public final Object apply(Object obj) {
        CourseRepository courseRepository = this.owner;
        UnitUpdateResult unitUpdateResult = this.result;
        int i = this.attempt;
        Throwable th = (Throwable) obj;
        // Clears the owner's coursesRequested flag and records both the error and the given count
        // in the shared result before returning it.
        courseRepository.coursesRequested = false;
        unitUpdateResult.failed = i;
        unitUpdateResult.error = th;
        return unitUpdateResult;
    }
}
