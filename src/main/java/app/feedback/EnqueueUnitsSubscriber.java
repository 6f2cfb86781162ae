package app.feedback;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Single;
import java.util.concurrent.Callable;

/**
 * subscribe takes a waveform repository, a URL and a step size. (The sync-error mapping it also held is
 * SyncErrorHandler; the unit-status enqueueing had no caller.)
 */
public final class EnqueueUnitsSubscriber implements ObservableOnSubscribe {
    public final int index;
    public final Object owner;
    public final Object argument;

    public EnqueueUnitsSubscriber(Object obj, Object obj2, int i) {
        this.owner = obj;
        this.index = i;
        this.argument = obj2;
    }

    @Override
    public final void subscribe(ObservableEmitter emitter) {
        WaveformRepository this$0 = (WaveformRepository) this.owner;
        String url = (String) this.argument;
        int action = this.index;
        AmplitudaErrorForwarder errorListener = new AmplitudaErrorForwarder(emitter);
        Callable callableObj = new AudioProcessTask(this$0, url, action, new AmplitudeHandler(this$0, url, emitter), errorListener);
        // Runs the task on the background scheduler and ignores its result.
        Single.fromCallable(callableObj).observeOn(this$0.schedulers.getBackgroundConcurrent()).subscribeOn(this$0.schedulers.getBackgroundConcurrent()).subscribe();
    }
}
