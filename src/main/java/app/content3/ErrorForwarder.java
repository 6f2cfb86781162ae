package app.content3;

import java.util.List;

import functional.Procedure;
import functional.Receiver;
import operators.CreatedStream;
import reactive.Emitter;

/**
 * Bridges callbacks to the emitter: a received Throwable becomes onError, and run becomes
 * onComplete.
 */
public final class ErrorForwarder implements Procedure, Receiver {
    public final Emitter emitter;

    public ErrorForwarder(Emitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public void receive(Object obj) {
        Emitter emitter = this.emitter;
        Throwable th = (Throwable) obj;
        List<String> extensions = VimeoVideoSource.PDF_EXTENSIONS;
        ((CreatedStream.StreamEmitter) emitter).onError(th);
    }

    @Override
    public void run() {
        ((CreatedStream.StreamEmitter) this.emitter).onComplete();
    }
}
