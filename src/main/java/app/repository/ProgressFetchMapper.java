/*
 * Ignores its Nullable input and starts a progress fetch from the owner's serverApi with the
 * stored offset and limit.
 */
package app.repository;

import app.callbacks.SwitchCallback;
import io.reactivex.rxjava3.functions.Function;
import nullable.Nullable;

public final class ProgressFetchMapper implements Function {
    public final CourseRepository owner;
    public final int offset;
    public final int limit;

    public ProgressFetchMapper(CourseRepository courseRepository, int i, int i2) {
        this.owner = courseRepository;
        this.offset = i;
        this.limit = i2;
    }

    @Override
    public final Object apply(Object obj) {
        CourseRepository courseRepository = this.owner;
        int i = this.offset;
        int i2 = this.limit;
        Nullable nullable = (Nullable) obj;
        // Each emitted item goes to SwitchCallback through doOnNext.
        return courseRepository.serverApi.fetchProgress(i, i2).subscribeOn(courseRepository.schedulers.getBackgroundConcurrent()).observeOn(courseRepository.schedulers.getBackgroundConcurrent()).doOnNext(new SwitchCallback(courseRepository, 18));
    }
}
