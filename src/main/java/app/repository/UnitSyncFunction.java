/*
 * Sends a limited slice of pending viewed-unit updates and reports progress in a shared
 * UnitUpdateBatch. An empty list clears testsRequested and emits the batch already marked
 * complete. Otherwise the first min(limit, size) updates go to the api on the io scheduler, and
 * the reply is saved through updateSectionOrder. LimitedUpdatesHandler then fills the batch and
 * the batch itself is emitted, while any error becomes a result through SyncErrorHandler.
 */
package app.repository;

import app.courses.ResultListMapper;
import app.sync.UnitUpdateBatch;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.ranges.RangesKt;

public final class UnitSyncFunction implements Function {
    public final CourseRepository owner;
    public final UnitUpdateBatch result;
    public final int limit;

    public UnitSyncFunction(CourseRepository courseRepository, UnitUpdateBatch unitUpdateBatch, int i) {
        this.owner = courseRepository;
        this.result = unitUpdateBatch;
        this.limit = i;
    }

    @Override
    public final Object apply(Object obj) {
        CourseRepository courseRepository = this.owner;
        UnitUpdateBatch unitUpdateBatch = this.result;
        int i = this.limit;
        List list = (List) obj;
        int size = list.size();
        if (size < 1) {
            courseRepository.testsRequested = false;
            unitUpdateBatch.completed = true;
            return Observable.just(unitUpdateBatch);
        }
        // A non-positive limit sends every pending update
        if (i <= 0) {
            i = size;
        }
        // Example: 25 pending updates with limit 10 send the first 10, and limit 0 sends all 25.
        int min = Math.min(i, size);
        List take = CollectionsKt.slice(list, RangesKt.until(0, min));
        // On error SyncErrorHandler is given size, so the whole pending count is recorded as
        // failed, not just the slice; the last map drops the delete result and emits the batch.
        return courseRepository.api.updateUnitsViewed(take).subscribeOn(courseRepository.schedulerProvider.getIo()).observeOn(courseRepository.schedulerProvider.getIo()).flatMap((Function) viewed -> courseRepository.dbCourses.updateSectionOrder((List) viewed).map(new ResultListMapper((List) viewed, 1)), false, Integer.MAX_VALUE).flatMap(new LimitedUpdatesHandler(unitUpdateBatch, size, min, courseRepository, take), false, Integer.MAX_VALUE).map((Function) sent -> unitUpdateBatch).onErrorReturn(new SyncErrorHandler(courseRepository, unitUpdateBatch, size));
    }
}
