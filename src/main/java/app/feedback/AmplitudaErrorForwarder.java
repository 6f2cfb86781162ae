/*
 * Routes failures to an ObservableEmitter in two ways. As an RxJava Consumer, accept passes any
 * Throwable on as a stream error. As an Amplituda error listener, onError emits MediaSource's
 * placeholder id list, so a decoding failure does not end the stream.
 */
package app.feedback;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.functions.Consumer;
import java.util.List;

import linc.com.amplituda.callback.AmplitudaErrorListener;
import linc.com.amplituda.exceptions.AmplitudaException;
import app.media.MediaSource;

public final class AmplitudaErrorForwarder implements AmplitudaErrorListener, Consumer {
    public final ObservableEmitter emitter;

    public AmplitudaErrorForwarder(ObservableEmitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public void accept(Object obj) {
        ObservableEmitter emitter = this.emitter;
        Throwable it = (Throwable) obj;
        emitter.onError(it);
    }

    @Override
    public void onError(AmplitudaException exception) {
        ObservableEmitter emitter = this.emitter;
        // On failure the placeholder values are emitted instead of an error.
        List<Integer> placeholderIds = MediaSource.Companion.getPlaceholderIds();
        emitter.onNext(placeholderIds);
    }
}
