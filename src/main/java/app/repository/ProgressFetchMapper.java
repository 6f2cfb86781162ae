package app.repository;

import app.callbacks.SwitchCallback;
import nullable.Nullable;

/**
 * Fetches progress for the given offset and limit. Both subscribing and observing use the
 * computation scheduler.
 */
public final class ProgressFetchMapper implements lm.g_2 {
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
        // Each emitted item goes to SwitchCallback through the i operator.
        return courseRepository.serverApi.fetchProgress(i, i2).B(courseRepository.schedulers.computation()).s(courseRepository.schedulers.computation()).i(new SwitchCallback(courseRepository, 18), nm.a_2.d, nm.a_2.c, nm.a_2.c);
    }
}
