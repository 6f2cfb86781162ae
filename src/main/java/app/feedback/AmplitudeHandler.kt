package app.feedback

import io.reactivex.rxjava3.core.ObservableEmitter
import linc.com.amplituda.AmplitudaResult
import linc.com.amplituda.callback.AmplitudaSuccessListener

/**
 * The Amplituda success listener of one URL's waveform. (Its domain-response and Realm-write roles
 * had no caller: DomainRepository maps domain answers in place.)
 */
public class AmplitudeHandler(
    public val receiver: Any,
    public val argument: Any,
    public val extra: Any,
) : AmplitudaSuccessListener<Any> {

    /**
     * In this role receiver is a WaveformRepository, argument the URL or file path and extra the emitter.
     */
    public override fun onSuccess(result: AmplitudaResult<Any>) {
        val repository = receiver as WaveformRepository
        val url = argument as String
        @Suppress("UNCHECKED_CAST")
        val emitter = extra as ObservableEmitter<List<Int>>

        // The list must be mutable because limitSamples trims it in place. The trimmed list is
        // what gets cached and emitted.
        val amplitude = result.amplitudesAsList() as MutableList<Int>
        repository.limitSamples(amplitude)
        repository.cache.put(url, amplitude)
        emitter.onNext(amplitude)
    }
}
