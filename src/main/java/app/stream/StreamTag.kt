package app.stream

import app.rx.SharingStrategy
import io.reactivex.rxjava3.core.Flowable

/**
 * How a login stream is shared. DEFAULT shares nothing: every subscriber runs the source anew.
 */
enum class StreamTag : SharingStrategy {
    DEFAULT;

    override fun <E : Any> share(source: Flowable<E>): Flowable<E> = source
}
