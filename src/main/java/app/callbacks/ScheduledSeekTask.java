/*
 * A Runnable that, when run, makes the owner's player seek to the queued request's target within
 * the given media period. The owner, request and period id are captured at construction, and the
 * target is read only when run is called.
 */
package app.callbacks;

import app.seek.SeekQueue;
import androidx.media3.exoplayer.source.MediaSource;

public final class ScheduledSeekTask implements Runnable {

    public final SeekQueue.SeekRequest request;
    public final PlaybackController owner;
    public final MediaSource.MediaPeriodId mediaPeriodId;


    @Override
    public final void run() {
        PlaybackController owner = this.owner;
        SeekQueue.SeekRequest request = this.request;
        MediaSource.MediaPeriodId mediaPeriodId = this.mediaPeriodId;
        owner.player.seekTo(request.getTarget(), mediaPeriodId);
    }


    public ScheduledSeekTask(PlaybackController owner, SeekQueue.SeekRequest request, MediaSource.MediaPeriodId mediaPeriodId) {
        this.owner = owner;
        this.request = request;
        this.mediaPeriodId = mediaPeriodId;
    }
}
