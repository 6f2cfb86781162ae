/*
 * Declares a player type that extends the media3 Player interface, along with a Builder that holds
 * every construction setting. The Builder constructor fills each field with a default, callers may
 * overwrite the public fields, and build() hands the whole builder to ExoPlayerImpl once. Also
 * declares a one-method listener for play-when-ready changes.
 */
package app.callbacks;

import android.content.Context;
import android.os.Looper;

import androidx.media3.common.AudioAttributes;
import androidx.media3.common.Player;
import app.callbacks2.DefaultAnalyticsCollector;
import app.callbacks2.PlaybackEventListener;

import com.google.common.base.Function;
import com.google.common.base.Supplier;

import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.Clock;
import androidx.media3.common.util.Util;

import androidx.media3.exoplayer.source.MediaSource;

import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.exoplayer.trackselection.TrackSelector;

import androidx.media3.exoplayer.upstream.BandwidthMeter;

public interface MediaPlayer extends Player {

    public static final class Builder {
        public final Context context;
        public Clock clock;
        public long detachTimeoutMs;
        public boolean handleAudioFocus;
        public boolean built;
        public AudioAttributes audioAttributes;
        public Supplier<RenderersFactory> renderersFactory;
        public Supplier<MediaSource.Factory> mediaSourceFactory;
        public Function<Clock, PlaybackEventListener> analyticsFactory;
        public Supplier<TrackSelector> trackSelectorFactory;
        public Supplier<BandwidthMeter> bandwidthMeterFactory;
        public Supplier<LoadControlFactory> loadControlFactory;
        public LivePlaybackSpeedControl livePlaybackSpeedControl;
        public Looper looper;
        public SeekParameters seekParameters;
        public long seekBackIncrementMs;
        public long seekForwardIncrementMs;
        public long releaseTimeoutMs;
        public boolean useLazyPreparation;
        public int videoScaleMode;

        public Builder(Context context) {
            // The renderer, track selector and load control defaults are lambdas or constructor
            // references, so those objects are only created when the supplier's get is called.
            Supplier rendererSupplier = () -> new DefaultRenderersFactory(context);
            DefaultMediaSourceSupplier mediaSourceSupplier = new DefaultMediaSourceSupplier(context);
            Supplier trackSelectorSupplier = () -> new DefaultTrackSelector(context);
            Supplier loadControlSupplier = Logger2::new;
            InstructorDb bandwidthMeterSupplier = new InstructorDb(context);
            Function analyticsSupplier = (Function<Clock, DefaultAnalyticsCollector>) DefaultAnalyticsCollector::new;
            this.context = context;
            this.renderersFactory = rendererSupplier;
            this.mediaSourceFactory = mediaSourceSupplier;
            this.trackSelectorFactory = trackSelectorSupplier;
            this.loadControlFactory = loadControlSupplier;
            this.bandwidthMeterFactory = bandwidthMeterSupplier;
            this.analyticsFactory = analyticsSupplier;
            // Binds to the looper of the thread that creates the builder, or to the main looper if
            // that thread has none.
            this.looper = Util.getCurrentOrMainLooper();
            this.clock = Clock.DEFAULT;
            this.audioAttributes = AudioAttributes.DEFAULT;
            this.videoScaleMode = 1;
            this.handleAudioFocus = true;
            this.seekParameters = SeekParameters.DEFAULT;
            // Seek increments are 5,000 ms back and 15,000 ms forward.
            this.seekBackIncrementMs = 5000;
            this.seekForwardIncrementMs = 15000;
            // 20 ms and 500 ms are converted to microseconds, giving 20,000 and 500,000, which are
            // passed as the fifth and sixth arguments of the live speed control.
            long minTargetLiveOffsetUs = Util.msToUs(20);
            long maxTargetLiveOffsetUs = Util.msToUs(500);
            this.livePlaybackSpeedControl = new DefaultLivePlaybackSpeedControl(0.97f, 1.03f, 1000, 1.0E-7f, minTargetLiveOffsetUs, maxTargetLiveOffsetUs, 0.999f, null);
            this.releaseTimeoutMs = 500;
            this.detachTimeoutMs = 2000;
            this.useLazyPreparation = true;
        }

        public MediaPlayer build() {
            // A second build call fails with IllegalStateException. The flag is set before the
            // player is constructed, so the builder is spent even if construction throws.
            Assertions.checkState(!built);
            built = true;
            // The builder itself is passed on, so changing its fields after build() can still
            // reach the player if ExoPlayerImpl keeps the reference.
            return new ExoPlayerImpl(this, null);
        }
    }

    /**
     * A callback with a single method that receives the new play-when-ready value.
     */
    public interface BooleanListener {
        void onPlayWhenReadyChanged(boolean playWhenReady);
    }
}
