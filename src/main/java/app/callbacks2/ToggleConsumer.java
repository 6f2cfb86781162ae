/*
 * Pairs a boolean with an owner whose type depends on the constructor: with a course repository it
 * acts as an Rx consumer, and with an event time it acts as a listener event.
 */
package app.callbacks2;

import io.reactivex.rxjava3.functions.Consumer;
import app.repository.CourseRepository;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import app.util5.TypeContextImpl;
import content.Course;
import nullable.Nullable;

public final class ToggleConsumer implements ListenerSet.Event, Consumer {
    public final Object owner;
    public final boolean enabled;

    /**
     * Publishes the course, wrapped in Nullable, to the store's relay only when enabled is true;
     * otherwise the value is dropped.
     */
    @Override
    public void accept(Object value) {
        CourseRepository repository = (CourseRepository) owner;
        Course it = (Course) value;
        TypeContextImpl.checkParameterNotNull(repository, "this$0");
        if(enabled) {
            repository.store.getRelay().emit(new Nullable<>(it));
        }
    }

    /**
     * Sends the same event time and flag to the older and then the newer loading callback.
     */
    @Override
    public void invoke(Object value) {
        AnalyticsListener.EventTime eventTime = (AnalyticsListener.EventTime) owner;
        boolean state = enabled;
        AnalyticsListener listener = (AnalyticsListener) value;
        listener.onLoadingChanged(eventTime, state);
        listener.onIsLoadingChanged(eventTime, state);
    }

    public ToggleConsumer(AnalyticsListener.EventTime owner, boolean enabled) {
        this.owner = owner;
        this.enabled = enabled;
    }

    public ToggleConsumer(boolean enabled, CourseRepository owner) {
        this.enabled = enabled;
        this.owner = owner;
    }
}
