package app.rx

import app.sharing.CreateOnceFirstSubscriber
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

/**
 * Builds the stream that replaces a failed one: [catcher] gets the error and gives the fallback
 * stream, whose elements the subscribers then receive.
 */
class FallbackSourceFactory<Element : Any>(
    private val catcher: (Throwable) -> SharedStream<CreateOnceFirstSubscriber, Element>,
) : Function<Throwable, ObservableSource<out Element>> {

    override fun apply(error: Throwable): ObservableSource<out Element> =
        Observable.fromPublisher(catcher(error).source)
}
