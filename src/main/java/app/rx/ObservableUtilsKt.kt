package app.rx

import app.config.AppConfig
import app.sharing.CreateOnceFirstSubscriber
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Observable
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Observes this stream on the main thread.
 *
 * Unless [AppConfig.enabled] is set, errors are handed to [IgnoreErrorHandler]
 * and do not reach the subscribers.
 *
 * @return A [SharedStream] running on the main thread.
 */
fun <Element : Any> Observable<Element>.asSafeFlow(): SharedStream<CreateOnceFirstSubscriber, Element> {
    // AppConfig is resolved through Koin on every call.
    val config =
        object : KoinComponent {
            val koinService by inject<AppConfig>()
        }.koinService
    // When enabled, errors pass through to subscribers unchanged.
    if (config.enabled) {
        return SharedStream(observeOn(AndroidSchedulers.mainThread()), CreateOnceFirstSubscriber)
    }
    return observableWithErrorFallback(IgnoreErrorHandler)
}

/**
 * Bridges this stream to the main thread,
 * handing error notifications to [catcher] instead of the subscribers.
 *
 * @param catcher The function invoked on the event of failure notifications.
 *
 * @return A [SharedStream], running on the main thread, whose subscribers do not encounter error notifications.
 */
fun <Element : Any> Flowable<Element>.flowableWithErrorFallback(
    catcher: (Throwable) -> Unit,
): SharedStream<CreateOnceFirstSubscriber, Element> {
    return SharedStream(
        observeOn(AndroidSchedulers.mainThread())
            .materialize()
            .filter { notification ->
                notification.error?.let(catcher)
                // materialize turns the error into a value that catcher sees before it is dropped.
                // Because materialize completes after an error, subscribers get completion
                // instead.
                !notification.isOnError
            }
            .dematerialize<Element> { it },
        CreateOnceFirstSubscriber,
    )
}

/**
 * Bridges this stream to the main thread,
 * handing error notifications to [catcher] instead of the subscribers.
 *
 * @param catcher The function invoked on the event of failure notifications.
 *
 * @return A [SharedStream], running on the main thread, whose subscribers do not encounter error notifications.
 */
fun <Element : Any> Observable<Element>.observableWithErrorFallback(
    catcher: (Throwable) -> Unit,
): SharedStream<CreateOnceFirstSubscriber, Element> {
    return SharedStream(
        observeOn(AndroidSchedulers.mainThread())
            .materialize()
            .filter { notification ->
                notification.error?.let(catcher)
                // After catcher sees the error, the stream completes for subscribers instead of
                // failing.
                !notification.isOnError
            }
            .dematerialize<Element> { it },
        CreateOnceFirstSubscriber,
    )
}

/**
 * Bridges this stream to the main thread,
 * allowing to fall back to some other stream in case of errors.
 *
 * @param catcher The function providing the fallback stream for a failure.
 *
 * @return A [SharedStream], running on the main thread, that continues with the fallback stream on error.
 */
fun <Element : Any> Observable<Element>.observableWithFallbackSource(
    catcher: (Throwable) -> SharedStream<CreateOnceFirstSubscriber, Element>,
): SharedStream<CreateOnceFirstSubscriber, Element> {
    // On error, subscribers continue with the stream catcher builds for that error.
    return SharedStream(
        observeOn(AndroidSchedulers.mainThread())
            .onErrorResumeNext(FallbackSourceFactory(catcher)),
        CreateOnceFirstSubscriber,
    )
}

/**
 * Bridges this stream to the main thread,
 * emitting a fallback value in case of errors.
 *
 * @param element The fall back value to report to subscribers on error.
 *
 * @return A [SharedStream], running on the main thread, whose subscribers do not encounter error notifications.
 */
fun <Element : Any> Observable<Element>.observableWithDefault(
    element: Element,
): SharedStream<CreateOnceFirstSubscriber, Element> {
    // An error becomes one emission of element, followed by completion.
    return SharedStream(
        observeOn(AndroidSchedulers.mainThread())
            .onErrorReturn { element },
        CreateOnceFirstSubscriber,
    )
}
