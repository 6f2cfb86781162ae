package app.callbacks2;

import io.reactivex.rxjava3.functions.Consumer;
import app.repository.CourseRepository;
import app.util.Handlers;
import app.util5.TypeContextImpl;
import content.Course;
import nullable.Nullable;

/**
 * The constructor decides the owner type: accept needs a CourseRepository and invoke needs an
 * EventTime. Calling the other method throws ClassCastException.
 */
public final class ToggleConsumer implements Handlers.Handler, Consumer {
    public final Object owner;
    public final boolean enabled;

    @Override
    public void accept(Object value) {
        CourseRepository repository = (CourseRepository) owner;
        Course it = (Course) value;
        TypeContextImpl.checkParameterNotNull(repository, "this$0");
        // Only an enabled consumer publishes the course, wrapped in Nullable.
        if(enabled) {
            repository.store.getRelay().emit(new Nullable<>(it));
        }
    }

    @Override
    public void invoke(Object value) {
        PlaybackAnalyticsListener.EventTime eventTime = (PlaybackAnalyticsListener.EventTime) owner;
        boolean state = enabled;
        PlaybackAnalyticsListener listener = (PlaybackAnalyticsListener) value;
        listener.onToggle(eventTime, state);
        listener.onToggleChanged(eventTime, state);
    }

    public ToggleConsumer(PlaybackAnalyticsListener.EventTime owner, boolean enabled) {
        this.owner = owner;
        this.enabled = enabled;
    }

    public ToggleConsumer(boolean enabled, CourseRepository owner) {
        this.enabled = enabled;
        this.owner = owner;
    }
}
