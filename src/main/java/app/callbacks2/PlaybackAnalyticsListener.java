/*
 * Declares the callbacks a playback analytics listener receives, each tagged with an EventTime
 * snapshot. EventTime is an immutable value compared field by field, and EventFlags pairs a set of
 * event ids with the EventTime recorded for each, so a batch callback can ask which events
 * occurred and when. Adapters in this package capture arguments and call single methods of this
 * interface, for example onPlaybackState, onCueEvent and onLoadCompleted.
 */
package app.callbacks2;

import android.util.SparseArray;

import app.bundle.FrameSize;
import app.bundle.IntFlags;
import app.bundle.MediaEntry;
import app.bundle.MediaError;
import app.bundle.MediaFormat;
import app.bundle.MediaInfo;
import app.bundle.MediaTimeline;
import app.bundle.PlaybackAttributes;
import app.bundle.PlaybackError;
import app.bundle.PlaybackParams;
import app.bundle.PlayerCore;
import app.bundle.TrackDetails;
import app.bundle.TrackInfo;
import app.bundle.TrackSummary;
import app.media.decode.DecoderOutcome;
import app.media.decode.DecoderStats;
import app.media.load.LoadData;
import app.media.load.LoadInfo;
import app.media.load.MediaSource;
import app.media.text.Caption;
import app.media.text.CaptionGroup;
import app.utils.AppUtils;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public interface PlaybackAnalyticsListener {


    /**
     * Each snapshot records two positions, the event's own timeline, window and period and the
     * player's current ones, plus realtimeMs and the total buffered duration.
     */
    public static final class EventTime {
        public final long realtimeMs;
        /**
         * Object fields are compared through AppUtils.equalsNullable and hashed by
         * Arrays.hashCode, which accepts null elements.
         */
        public final MediaTimeline timeline;
        public final int windowIndex;
        public final MediaSource.PeriodId mediaPeriodId;
        public final long eventPositionMs;
        public final MediaTimeline currentTimeline;
        public final int currentWindowIndex;
        public final MediaSource.PeriodId currentMediaPeriodId;
        public final long currentPositionMs;
        /**
         * totalBufferedDurationMs takes part in equality like every other field, so two snapshots
         * that differ only in it are unequal.
         */
        public final long totalBufferedDurationMs;

        public EventTime(long realtimeMs, MediaTimeline timeline, int windowIndex, MediaSource.PeriodId mediaPeriodId, long eventPositionMs, MediaTimeline currentTimeline, int currentWindowIndex, MediaSource.PeriodId currentMediaPeriodId, long currentPositionMs, long totalBufferedDurationMs) {
            this.realtimeMs = realtimeMs;
            this.timeline = timeline;
            this.windowIndex = windowIndex;
            this.mediaPeriodId = mediaPeriodId;
            this.eventPositionMs = eventPositionMs;
            this.currentTimeline = currentTimeline;
            this.currentWindowIndex = currentWindowIndex;
            this.currentMediaPeriodId = currentMediaPeriodId;
            this.currentPositionMs = currentPositionMs;
            this.totalBufferedDurationMs = totalBufferedDurationMs;
        }

        @Override
        public boolean equals(Object other) {
            // Identity returns true at once; null or another class gives false; otherwise all six
            // primitive fields and all four object fields must match.
            boolean z = true;
            if (this == other) {
                return true;
            }
            if (other == null || getClass() != other.getClass()) {
                return false;
            }
            EventTime eventTime = (EventTime) other;
            if (realtimeMs != eventTime.realtimeMs || windowIndex != eventTime.windowIndex || eventPositionMs != eventTime.eventPositionMs || currentWindowIndex != eventTime.currentWindowIndex || currentPositionMs != eventTime.currentPositionMs || totalBufferedDurationMs != eventTime.totalBufferedDurationMs || !AppUtils.equalsNullable(timeline, eventTime.timeline) || !AppUtils.equalsNullable(mediaPeriodId, eventTime.mediaPeriodId) || !AppUtils.equalsNullable(currentTimeline, eventTime.currentTimeline) || !AppUtils.equalsNullable(currentMediaPeriodId, eventTime.currentMediaPeriodId)) {
                z = false;
            }
            return z;
        }

        @Override
        public int hashCode() {
            // Hashes the same ten fields in declaration order, boxing the primitives, so snapshots
            // equal under equals hash alike when equalsNullable agrees with each field's equals.
            return Arrays.hashCode(new Object[]{Long.valueOf(realtimeMs), timeline, Integer.valueOf(windowIndex), mediaPeriodId, Long.valueOf(eventPositionMs), currentTimeline, Integer.valueOf(currentWindowIndex), currentMediaPeriodId, Long.valueOf(currentPositionMs), Long.valueOf(totalBufferedDurationMs)});
        }
    }

    /**
     * Pairs the flag set of events that occurred with the EventTime for each, keyed by event id.
     */
    public static final class EventFlags {
        public final IntFlags flags;
        public final SparseArray<EventTime> events;

        public EventFlags(IntFlags flagSet, SparseArray<PlaybackAnalyticsListener.EventTime> eventTimes) {
            this.flags = flagSet;
            // Sized to the flag count; for each flag at index i the EventTime under that event id
            // is taken over, and requireNonNull throws NullPointerException if eventTimes lacks a
            // flagged event. Times for unflagged events are not kept, e.g. flags {1, 5} keep only
            // the times for 1 and 5.
            SparseArray<PlaybackAnalyticsListener.EventTime> sparseArray = new SparseArray<>(flagSet.size());
            for (int i = 0; i < flagSet.size(); i++) {
                int event = flagSet.get(i);
                PlaybackAnalyticsListener.EventTime eventTime = eventTimes.get(event);
                Objects.requireNonNull(eventTime);
                sparseArray.append(event, eventTime);
            }
            this.events = sparseArray;
        }

        public boolean contains(int event) {
            // Membership comes from the flag set itself, not from the sparse array.
            return this.flags.flags.get(event);
        }

        public PlaybackAnalyticsListener.EventTime get(int event) {
            // Throws NullPointerException for an event outside the flag set, so check contains
            // first.
            PlaybackAnalyticsListener.EventTime eventTime = this.events.get(event);
            Objects.requireNonNull(eventTime);
            return eventTime;
        }
    }

    /**
     * Receives one batch per call; eventFlags tells which events happened, and its get returns the
     * EventTime for each of them.
     */
    void onPlayerEventsTriggered(PlayerCore player, EventFlags eventFlags);

    /**
     * Deprecated methods are still abstract members, so every implementation must define them.
     */
    @Deprecated
    void onEventDeprecated(EventTime eventTime);

    void onEventL(EventTime eventTime);

    void onEventR(EventTime eventTime);

    @Deprecated
    void onBooleanDeprecated(EventTime eventTime, boolean isLoading);

    @Deprecated
    void onCuesDeprecated(EventTime eventTime, List<Caption> cues);

    @Deprecated
    void onIntDeprecated(EventTime eventTime, int playbackState);

    void onDecoderInputFormat(EventTime eventTime, DecoderStats counters);

    /**
     * CallbackAdapter with kind 0 delivers its captured EventTime and PlaybackParams here.
     */
    void onMediaProperty(EventTime eventTime, PlaybackParams property);

    @Deprecated
    void onPlayerStateDeprecated(EventTime eventTime, boolean playWhenReady, int playbackState);

    /**
     * ListenerAdapter passes its int field here as playbackState.
     */
    void onPlaybackState(EventTime eventTime, int playbackState);

    void onPlayWhenReadyChanged(EventTime eventTime, boolean playWhenReady, int reason);

    void onPlaybackParametersChanged(EventTime eventTime, PlaybackParams params);

    void onSeekStart(EventTime eventTime, int ms);

    void onIntEvent(EventTime eventTime, int type);

    void onSeekProcessed(EventTime eventTime);

    @Deprecated
    void onMediaItemDeprecated(EventTime eventTime, MediaFormat format);

    @Deprecated
    void onPlayerEventDeprecated(EventTime eventTime);

    /**
     * CallbackAdapter's default invoke branch calls this right after onFormatEvent, spreading one
     * FrameSize into width, height, rotation and pixel ratio.
     */
    @Deprecated
    void onVideoSizeDeprecated(EventTime eventTime, int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio);

    void onVideoSize(EventTime eventTime, TrackDetails videoSize);

    void onLoadFinished(EventTime eventTime, LoadInfo dataSpec, LoadData eventInfo);

    void onLoadError(EventTime eventTime, LoadInfo loadEventInfo, LoadData mediaLoadData, IOException error, boolean wasCanceled);

    /**
     * ErrorHandlerAdapter forwards its second and third captured values here.
     */
    void onLoadCompleted(EventTime eventTime, LoadInfo dataSpec, LoadData eventInfo);

    void onLoadStartedEvent(EventTime eventTime, LoadInfo loadInfo, LoadData loadData);

    void onMetadataEvent(EventTime eventTime, MediaInfo metadata);

    void onTimelineChanged(EventTime eventTime, int reason, long realtimeMs);

    void onPositionDiscontinuityEvent(EventTime eventTime, PlayerCore.Position oldPosition, PlayerCore.Position newPosition, int reason);

    void onRepeatModeChanged(EventTime eventTime, int repeatMode);

    void onFlagEvent(EventTime eventTime, boolean shuffleModeEnabled);

    void onTrackEvent(EventTime eventTime, TrackInfo trackInfo);

    void onTrackSelection(EventTime eventTime, PlayerCore.CommandSet trackSelectionParameters);

    /**
     * CallbackAdapter with kind 1 delivers a CaptionGroup here.
     */
    void onCueEvent(EventTime eventTime, CaptionGroup cueGroup);

    void onPlaybackEvent(EventTime eventTime, PlaybackError playbackException);

    void onDrmEvent(EventTime eventTime, MediaError error);

    void onExceptionCaught(EventTime eventTime, Exception error);

    /**
     * DecoderEventAdapter.invoke reports its captured Exception here.
     */
    void onExceptionOccurred(EventTime eventTime, Exception error);

    void onIntPairEvent(EventTime eventTime, int audioSessionId, int duration);

    void onObjectEvent(EventTime eventTime, Object handle, long wallTimeMs);

    void onDecoderInitializedEvent(EventTime eventTime, String decoderName, long decoderCounters, long outputMode);

    void onPositionUpdate(EventTime eventTime, int reason, long elapsedMs, long totalLoadBytes);

    void onDecoderInputEvent(EventTime eventTime, String decoderName, long initializationDurationMs, long rendererReleaseTimeMs);

    void onDecoderCountersEvent(EventTime eventTime, DecoderStats counters);

    void onStringValueEvent(EventTime eventTime, String errorMessage);

    void onLoadEvent2(EventTime eventTime, MediaFormat format, DecoderOutcome outcome);

    @Deprecated
    void onDecoderDeprecated(EventTime eventTime, String decoderName, long decoderCounters);

    void onBooleanEventX(EventTime eventTime, boolean shuffleModeEnabled);

    void onDroppedFrames(EventTime eventTime, long position, int errorMessage);

    @Deprecated
    void onFormatChangedDeprecated(EventTime eventTime, MediaFormat format);

    void onIntValue(EventTime eventTime, int buffering);

    void onDecoderCountersOutput(EventTime eventTime, DecoderStats counters);

    void onLoadEvent(EventTime eventTime, MediaFormat format, DecoderOutcome outcome);

    void onMediaItemEvent(EventTime eventTime, MediaEntry mediaItem, int reason);

    @Deprecated
    void onDecoderNameEvent(EventTime eventTime, String decoderName, long elapsedRealtimeMs);

    void onUpstreamEvent(EventTime eventTime, LoadData mediaLoadData);

    void onExceptionRaised(EventTime eventTime, Exception error);

    void onBooleanChanged(EventTime eventTime, boolean shuffleModeEnabled);

    void onBooleanWithInt(EventTime eventTime, int sessionCount, boolean shuffleModeEnabled);

    void onCountersEvent(EventTime eventTime, DecoderStats counters);

    void onRendererEvent(EventTime eventTime, TrackSummary summary);

    /**
     * Called first with the FrameSize whose fields onVideoSizeDeprecated then receives separately.
     */
    void onFormatEvent(EventTime eventTime, FrameSize formatInfo);

    void onEventFrame(EventTime eventTime, PlaybackAttributes attributes);

    void onPlainEvent(EventTime eventTime);

    void onNotifyEvent(EventTime eventTime);

    void onToggleEvent(EventTime eventTime, boolean enabled);

    void onErrorEvent(EventTime eventTime, Exception error);

    void onNameEvent(EventTime eventTime, String name);

    void onTransferEvent(EventTime eventTime, int count, long durationMs, long bytes);

    void onTimeEvent(EventTime eventTime, long timeMs);
}
