package app.rx

import io.reactivex.rxjava3.core.Flowable

/* Represents strategies for sharing a flowable */
interface SharingStrategy {
    /**
     * Applies share strategy on Flowable.
     */
    fun <E : Any> share(source: Flowable<E>): Flowable<E>
}
