/*
 * Serves as an ObservableSource that emits one Boolean.FALSE to each subscriber and then
 * completes.
 */
package app.repository;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Observer;

public final class NoOpObserver implements ObservableSource {
    public static final NoOpObserver INSTANCE = new NoOpObserver();

    @Override
    public final void subscribe(Observer observer) {
        Observable.just(Boolean.FALSE).subscribe(observer);
    }
}
