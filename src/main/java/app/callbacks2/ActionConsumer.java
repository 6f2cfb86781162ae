package app.callbacks2;

import androidx.media3.common.Format;
import androidx.media3.exoplayer.DecoderReuseEvaluation;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;

/**
 * Sends one input-format event to a listener: the two-argument form goes before the
 * three-argument one, both with the same event time and format.
 */
public final class ActionConsumer implements ListenerSet.Event {
    public final AnalyticsListener.EventTime request;
    public final Format config;
    public final DecoderReuseEvaluation options;

    @Override
    public final void invoke(Object value) {
        AnalyticsListener.EventTime nodes = this.request;
        Format state = this.config;
        DecoderReuseEvaluation keys = this.options;
        AnalyticsListener listener = (AnalyticsListener) value;
        listener.onAudioInputFormatChanged(nodes, state);
        listener.onAudioInputFormatChanged(nodes, state, keys);
    }

    public ActionConsumer(AnalyticsListener.EventTime request, Format config, DecoderReuseEvaluation options) {
        this.request = request;
        this.config = config;
        this.options = options;
    }
}
