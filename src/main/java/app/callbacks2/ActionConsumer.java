package app.callbacks2;

import app.bundle.Payload;
import app.callbacks.Extras;
import app.util.Handlers;

/**
 * Sends one payload event to a listener. onPayload is called before onPayloadExtras, both with the
 * same event time and payload.
 */
public final class ActionConsumer implements Handlers.Handler {
    public final PlaybackAnalyticsListener.EventTime request;
    public final Payload config;
    public final Extras options;

    @Override
    public final void invoke(Object value) {
        PlaybackAnalyticsListener.EventTime nodes = this.request;
        Payload state = this.config;
        Extras keys = this.options;
        PlaybackAnalyticsListener listener = (PlaybackAnalyticsListener) value;
        listener.onPayload(nodes, state);
        listener.onPayloadExtras(nodes, state, keys);
    }

    public ActionConsumer(PlaybackAnalyticsListener.EventTime request, Payload config, Extras options) {
        this.request = request;
        this.config = config;
        this.options = options;
    }
}
