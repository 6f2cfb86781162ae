package app.repository;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;

/**
 * A single shared instance with no state.
 */
public final class NoOpObserver implements ObservableSource {
    public static final NoOpObserver INSTANCE = new NoOpObserver();

    @Override
    public final void subscribe(Observer observer) {
        Observable.just(Boolean.FALSE);
    }
}
