/*
 * Runs one Amplituda decode when called. The repository's Amplituda instance processes the audio
 * at the URL with fixed compression parameters and hands the outcome to the given success or error
 * listener. Because it is a Callable, callers can wrap it in Single.fromCallable and choose the
 * scheduler it runs on. Results reach subscribers only through the two listeners, so whoever
 * builds the task must supply listeners that forward to the stream.
 */
package app.feedback;

import java.util.concurrent.Callable;

import kotlin.Unit;
import linc.com.amplituda.Compress;
import linc.com.amplituda.callback.AmplitudaErrorListener;
import linc.com.amplituda.callback.AmplitudaSuccessListener;

public final class AudioProcessTask implements Callable {
    public final WaveformRepository owner;
    public final String url;
    public final int stepSize;
    public final AmplitudaSuccessListener successListener;
    public final AmplitudaErrorListener errorListener;

    public AudioProcessTask(WaveformRepository waveformRepository, String str, int i, AmplitudaSuccessListener amplitudaSuccessListener, AmplitudaErrorListener amplitudaErrorListener) {
        this.owner = waveformRepository;
        this.url = str;
        this.stepSize = i;
        this.successListener = amplitudaSuccessListener;
        this.errorListener = amplitudaErrorListener;
    }

    @Override
    public final Object call() {
        WaveformRepository this$0 = this.owner;
        String url = this.url;
        int stepSize = this.stepSize;
        AmplitudaSuccessListener successListener = this.successListener;
        AmplitudaErrorListener errorListener = this.errorListener;
        // Compression uses 4 together with the given step size. call returns the constant Unit.INSTANCE
        // whatever the outcome.
        this$0.amplituda.processAudio(url, Compress.withParams(4, stepSize)).get(successListener, errorListener);
        return Unit.INSTANCE;
    }
}
