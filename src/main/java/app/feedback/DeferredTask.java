package app.feedback;

import app.accounts.Account;
import app.callbacks.SwitchCallback;
import app.callbacks2.UnitStatusHandler;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Single;
import java.io.File;
import linc.com.amplituda.Compress;
import app.account.storage.AccountRepository;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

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

	public DeferredTask(AccountRepository aAccountRepository, int aCurrentAccountId, String aDisplayDomain) {
		this.kind = 1;
		this.owner = aAccountRepository;
		this.quality = aCurrentAccountId;
		this.payload = aDisplayDomain;
	}

	@Override
	public final void subscribe(ObservableEmitter aEmitter) {
		switch (kind) {
			case 0: {
				WaveformRepository aWaveFormRepository = (WaveformRepository) this.owner;
				File file = (File) this.payload;
				int sampleRate = this.quality;
				final UnitStatusHandler waveFormPreprocessHandler = new UnitStatusHandler(aWaveFormRepository, file, aEmitter);

				final SwitchCallback waveFormProcessorCallback = new SwitchCallback(aEmitter, 14);

				// Runs the audio processing right away and delivers its completion on the worker scheduler.
				Scheduler scheduler = aWaveFormRepository.schedulers.worker();
				Single.fromCallable(() -> {
					aWaveFormRepository.amplituda.processAudio(file, Compress.withParams(4, sampleRate)).get(waveFormPreprocessHandler, waveFormProcessorCallback);
					return Unit.INSTANCE;
				}).observeOn(scheduler).subscribe();
				return;
			}

			default: {
				AccountRepository repository = (AccountRepository) this.owner;
				int currentAccountId = this.quality;
				String displayDomain = (String) this.payload;
				Account found = null;
				for (Account account : repository.accounts) {
					if (currentAccountId == account.getId() && Intrinsics.areEqual(displayDomain, account.getDisplayDomain())) {
						found = account;
						break;
					}
				}
				Boolean valid = found != null && found.isValid();
				aEmitter.onNext(valid);
				aEmitter.onComplete();
				return;
			}
		}
	}
}
