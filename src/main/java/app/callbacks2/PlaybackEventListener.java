/*
 * Combines the player, load, transfer and protection listener interfaces with further decoder,
 * renderer, sink and output callbacks. Unlike PlaybackAnalyticsListener, these methods take raw
 * values and no EventTime.
 */
package app.callbacks2;

import android.os.Looper;

import app.bundle.MediaFormat;
import app.bundle.PlayerCore;
import app.media.decode.DecoderOutcome;
import app.media.decode.DecoderStats;
import app.media.load.LoadEventListener;
import app.media.load.MediaSource;
import app.media.protection.ProtectionEventListener;
import app.media.transfer.TransferMeter;

import java.util.List;

public interface PlaybackEventListener extends PlayerCore.Listener, LoadEventListener, TransferMeter.Listener, ProtectionEventListener {
    /**
     * Every method here is abstract, so an implementing class must define all of them as well as
     * those of the four parent interfaces.
     */
    void onStopped();

    void onTracksChanged(List<MediaSource.PeriodId> periodIds, MediaSource.PeriodId periodId);

    void onDecoderReleased(String name);

    void onDecoderInitialized(String name, long startMs, long elapsedMs);

    void onDecoderInputFormatChanged(DecoderStats counters);

    /**
     * Registers a PlaybackAnalyticsListener, the interface whose callbacks carry an EventTime with
     * each event.
     */
    void addListener(PlaybackAnalyticsListener eventLogger);

    void onAudioSinkUnderrun();

    void onCountersReported(DecoderStats counters);

    void onFormatApplied(MediaFormat format, DecoderOutcome outcome);

    void attachPlayer(PlayerCore player, Looper looper);

    void onNameReported(String name);

    void onRendererInitialized(String name, long startMs, long elapsedMs);

    void onCountersReleased(DecoderStats counters);

    void onCountUpdate(int count, long elapsedMs);

    void onOutputSet(Object output, long timeMs);

    void onSinkError(Exception exception);

    void onPositionAdvanced(long positionMs);

    void onFormatSelected(MediaFormat format, DecoderOutcome outcome);

    void onCodecError(Exception exception);

    void onOutputError(Exception exception);

    void onCountersEnabled(DecoderStats counters);

    void onBufferUpdate(int size, long durationMs, long elapsedMs);

    void onOffsetUpdate(long offsetMs, int count);
}
