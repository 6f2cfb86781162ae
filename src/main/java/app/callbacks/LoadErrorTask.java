/*
 * Captures one load-error event (the load info, the media load data, the IOException and whether
 * the load was canceled) so it can be posted as a Runnable and later forwarded to the event
 * listener of the outer object that owns the forwarding listener.
 */
package app.callbacks;

import android.util.Pair;

import java.io.IOException;

import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.source.MediaSource;

public final class LoadErrorTask implements Runnable {
    public final MediaSourceList.ForwardingEventListener owner;
    public final Pair pair;
    public final LoadEventInfo dataSpec;
    public final MediaLoadData mediaLoadData;
    public final IOException exception;
    /**
     * Passed through as given, so the listener can tell a canceled load from one that failed.
     */
    public final boolean wasCanceled;

    public LoadErrorTask(MediaSourceList.ForwardingEventListener owner, Pair pair, LoadEventInfo dataSpec, MediaLoadData mediaLoadData, IOException exception, boolean wasCanceled) {
        this.owner = owner;
        this.pair = pair;
        this.dataSpec = dataSpec;
        this.mediaLoadData = mediaLoadData;
        this.exception = exception;
        this.wasCanceled = wasCanceled;
    }

    @Override
    public final void run() {
        // The pair must hold an Integer in first and a MediaPeriodId in second; all the captured
        // values are passed in the order they were given to the constructor.
        this.owner.this$0.eventListener.onLoadError((Integer) this.pair.first, (MediaSource.MediaPeriodId) this.pair.second, this.dataSpec, this.mediaLoadData, this.exception, this.wasCanceled);
    }
}
