/*
 * Adapts an ObservableEmitter to Rx callbacks: accept passes a Throwable on to onError, and run
 * completes the emitter.
 */
package app.content3;

import java.util.List;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;

public final class ErrorForwarder implements Action, Consumer {
    public final ObservableEmitter emitter;

    public ErrorForwarder(ObservableEmitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public void accept(Object obj) {
        ObservableEmitter emitter = this.emitter;
        Throwable th = (Throwable) obj;
        List<String> extensions = VimeoVideoSource.PDF_EXTENSIONS;
        emitter.onError(th);
    }

    @Override
    public void run() {
        this.emitter.onComplete();
    }
}
