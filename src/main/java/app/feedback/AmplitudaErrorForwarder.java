package app.feedback;

import java.util.List;

import linc.com.amplituda.callback.AmplitudaErrorListener;
import linc.com.amplituda.exceptions.AmplitudaException;
import app.media.MediaConstants;
import app.media.MediaSource;

/**
 * Both an Amplituda failure and a plain throwable end on the same emitter.
 */
public final class AmplitudaErrorForwarder implements AmplitudaErrorListener, lm.e_2 {
    public final hm.k_2 emitter;

    public AmplitudaErrorForwarder(hm.k_2 emitter) {
        this.emitter = emitter;
    }

    /**
     * The throwable is passed to the emitter as an error, unlike onError.
     */
    @Override
    public void b(Object obj) {
        hm.k_2 emitter = this.emitter;
        Throwable it = (Throwable) obj;
        List<String> names = MediaConstants.NAMES;
        ((sm.d_2.a_2) emitter).b(it);
    }

    @Override
    public void onError(AmplitudaException exception) {
        hm.k_2 emitter = this.emitter;
        // On failure the placeholder values are emitted instead of an error.
        List<Integer> placeholderIds = MediaSource.Companion.placeholderIds;
        ((sm.d_2.a_2) emitter).a(placeholderIds);
    }
}
