package app.feedback;

import app.accounts.Account;
import app.callbacks.SwitchCallback;
import app.callbacks2.UnitStatusHandler;
import bn.RxJavaPlugins;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Scheduler;
import im.RunnableDisposable;
import java.io.File;
import java.util.Objects;
import app.Exceptions;
import linc.com.amplituda.Compress;
import lm.Consumer;
import mm.DisposableHelper;
import nm.Functions;
import app.account.storage.AccountRepository;
import pm.ConsumerSingleObserver;
import qn.Unit;
import tm.SingleObserveOn;
import app.util5.Intrinsics;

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
				Objects.requireNonNull(scheduler, "scheduler is null");
				Consumer onSuccess = Functions.EMPTY_CONSUMER;
				Consumer onError = Functions.ON_ERROR_MISSING;
				ConsumerSingleObserver observer = new ConsumerSingleObserver<>(onSuccess, onError);
				try {
					SingleObserveOn.ObserveOnSingleObserver observeOnObserver = new SingleObserveOn.ObserveOnSingleObserver<>(observer, scheduler);
					try {
						RunnableDisposable disposable = new RunnableDisposable(Functions.EMPTY_RUNNABLE);
						observeOnObserver.onSubscribe(disposable);
						if (disposable.isDisposed()) {
							return;
						}
						Unit value;
						try {
							aWaveFormRepository.amplituda.processAudio(file, Compress.withParams(4, sampleRate)).get(waveFormPreprocessHandler, waveFormProcessorCallback);
							value = Unit.INSTANCE;
						} catch (Throwable e) {
							Exceptions.throwIfFatal(e);
							if (!disposable.isDisposed()) {
								observeOnObserver.error = e;
								DisposableHelper.replace(observeOnObserver, observeOnObserver.scheduler.scheduleDirect(observeOnObserver));
								return;
							}
							RxJavaPlugins.onError(e);
							return;
						}
						if (!disposable.isDisposed()) {
							observeOnObserver.value = value;
							DisposableHelper.replace(observeOnObserver, observeOnObserver.scheduler.scheduleDirect(observeOnObserver));
						}
					} catch (NullPointerException e) {
						throw e;
					} catch (Throwable e) {
						Exceptions.throwIfFatal(e);
						NullPointerException wrapped = new NullPointerException("subscribeActual failed");
						wrapped.initCause(e);
						throw wrapped;
					}
				} catch (NullPointerException e) {
					throw e;
				} catch (Throwable e) {
					Exceptions.throwIfFatal(e);
					NullPointerException wrapped = new NullPointerException("subscribeActual failed");
					wrapped.initCause(e);
					throw wrapped;
				}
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
