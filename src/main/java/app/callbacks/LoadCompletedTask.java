/*
 * Carries one downstream-format-changed event so it can be posted as a Runnable, then forwards it
 * when run to the event listener of the outer object that owns the forwarding listener.
 */
package app.callbacks;

import android.util.Pair;

import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.source.MediaSource;

public final class LoadCompletedTask implements Runnable {
    public final MediaSourceList.ForwardingEventListener owner;
    public final Pair pair;
    public final MediaLoadData mediaLoadData;

    public LoadCompletedTask(MediaSourceList.ForwardingEventListener owner, Pair pair, MediaLoadData mediaLoadData) {
        this.owner = owner;
        this.pair = pair;
        this.mediaLoadData = mediaLoadData;
    }

    @Override
    public final void run() {
        // The pair must hold an Integer in first and a MediaPeriodId in second; other types fail
        // these casts only when the task runs.
        this.owner.this$0.eventListener.onDownstreamFormatChanged((Integer) this.pair.first, (MediaSource.MediaPeriodId) this.pair.second, this.mediaLoadData);
    }
}
