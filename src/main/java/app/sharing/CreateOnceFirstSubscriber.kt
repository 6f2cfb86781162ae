package app.sharing

import app.rx.SharingStrategy
import io.reactivex.rxjava3.core.Flowable

/**
 * Sharing strategy of [app.rx.SharedStream]: the source is subscribed once, when the first
 * subscriber arrives, and shared by all subscribers; a late subscriber gets the latest element
 * first. When the last subscriber leaves, the source is disposed, and the next subscriber
 * creates it again.
 */
object CreateOnceFirstSubscriber : SharingStrategy {

    override fun <E : Any> share(source: Flowable<E>): Flowable<E> = source.replay(1).refCount()
}
