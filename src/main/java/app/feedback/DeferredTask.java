/*
 * Runs as an RxJava subscribe callback that starts amplitude processing of an audio file on a
 * background scheduler. Results and errors reach the subscriber's emitter only through an
 * AmplitudeHandler and an AmplitudaErrorForwarder, both built around the same emitter. The
 * constructor always sets kind to 0, and subscribe switches with only a default branch, so every
 * instance takes that single path.
 */
package app.feedback;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Single;
import java.io.File;
import linc.com.amplituda.Compress;
import kotlin.Unit;

public final class DeferredTask implements ObservableOnSubscribe {
	public final int kind;

	public final Object owner;

	public final Object payload;

	public final int quality;

	public DeferredTask(WaveformRepository aWaveFormRepository, File file, int sampleRate) {
		this.kind = 0;
		this.owner = aWaveFormRepository;
		this.payload = file;
		this.quality = sampleRate;
	}

	@Override
	public final void subscribe(ObservableEmitter aEmitter) {
		switch (kind) {
			default: {
				WaveformRepository aWaveFormRepository = (WaveformRepository) this.owner;
				File file = (File) this.payload;
				int sampleRate = this.quality;
				final AmplitudeHandler waveFormPreprocessHandler = new AmplitudeHandler(aWaveFormRepository, file.getPath(), aEmitter);

				final AmplitudaErrorForwarder waveFormProcessorCallback = new AmplitudaErrorForwarder(aEmitter);

				// Runs the audio processing on the worker scheduler.
				Scheduler scheduler = aWaveFormRepository.schedulers.getBackgroundConcurrent();
				// The Single is subscribed with no observer. Its callable only starts processing
				// and returns Unit, so nothing from it reaches aEmitter except through the two
				// handler objects.
				Single.fromCallable(() -> {
					aWaveFormRepository.amplituda.processAudio(file, Compress.withParams(4, sampleRate)).get(waveFormPreprocessHandler, waveFormProcessorCallback);
					return Unit.INSTANCE;
				}).subscribeOn(scheduler).subscribe();
				return;
			}

		}
	}
}
