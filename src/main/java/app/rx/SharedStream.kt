/*
 * Wraps an RxJava Flowable together with a SharingStrategy, running that strategy's share on the
 * flowable at construction and exposing the result as source. Each instance operator applies the
 * matching Flowable operator to source and wraps the result in a new SharedStream with the same
 * strategy, so share runs again at every step of a chain. The companion factories build streams
 * tied to CreateOnceFirstSubscriber and combine their sources with Flowable merge and
 * combineLatest. Items reach callers through subscribe, subscribeOnNext or toObservable.
 */
package app.rx

import app.sharing.CreateOnceFirstSubscriber
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Function3
import io.reactivex.rxjava3.functions.Function4
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * Keeps track of a stream's type ({@link SharingStrategy}) and
 * a possibly "hot" version of the underlying source "flowable"
 */
open class SharedStream<Strategy :SharingStrategy, E : Any>(
    flowable: Flowable<E>,
    val sharingStrategy: Strategy
) {
    /**
     * Computed once per instance; every operator and factory reads this shared flowable, never the
     * raw constructor argument.
     */
    val source: Flowable<E> = sharingStrategy.share(flowable)
    /**
     * An Observable has no backpressure, so LATEST keeps only the newest item when the downstream
     * lags and drops older undelivered ones.
     */
    constructor(observable:Observable<E>, sharingStrategy: Strategy):
        this(observable.toFlowable(BackpressureStrategy.LATEST), sharingStrategy)

    /**
     * Each subscription to the returned Observable subscribes to source.
     */
    fun toObservable(): Observable<E> = Observable.fromPublisher(source)
    /**
     * Emits at most the newest item of each period; e.g. with period 1 and SECONDS, items at 0.2s
     * and 0.7s yield only the 0.7s item at the 1s tick. Ticks run on the computation scheduler
     * unless another is passed.
     */
    fun sample(period: Long, unit: TimeUnit, scheduler: Scheduler=Schedulers.computation()) : SharedStream<Strategy, E> =
        SharedStream(source.sample(period, unit, scheduler), sharingStrategy)
    /**
     * onNext runs for each item passing this stage, before later operators see it.
     */
    fun doOnNext(onNext: (E) -> Unit): SharedStream<Strategy, E> =
        SharedStream(source.doOnNext { onNext(it) }, sharingStrategy)
    /**
     * With no error handler given, an error from source goes to the RxJava global error handler.
     */
    fun subscribe() : Disposable = source.subscribe()
    /**
     * Errors are routed the same way as in subscribe; only items are handled.
     */
    fun subscribeOnNext(onNext: (E) -> Unit): Disposable = source.subscribe { onNext(it) }
    fun filter(predicate: (E)->Boolean): SharedStream<Strategy, E> =
        SharedStream(source.filter { predicate(it) }, sharingStrategy)
    /**
     * Inner streams run at the same time and their items interleave, unlike the switching in
     * switchMap.
     */
    fun <R:Any> flatMap(mapper: (E) -> SharedStream<Strategy, R>): SharedStream<Strategy, R> =
        SharedStream(source.flatMap { mapper(it).source }, sharingStrategy)
    /**
     * R : Any keeps mapper from returning null; use mapNotNull to drop values instead.
     */
    fun <R:Any> map(mapper: (E) -> R): SharedStream<Strategy, R> =
        SharedStream(source.map { mapper(it) }, sharingStrategy)
    /** Maps each element and drops those that map to null. */
    fun <R:Any> mapNotNull(mapper: (E) -> R?): SharedStream<Strategy, R> =
        SharedStream(source.concatMapIterable { listOfNotNull(mapper(it)) }, sharingStrategy)
    /** Maps each element to a stream and only follows the stream of the latest element */
    fun <R:Any> switchMap(mapper: (E) -> SharedStream<Strategy, R>): SharedStream<Strategy, R> =
        SharedStream(
            source.switchMap { mapper(it).source },
            sharingStrategy
        )
    /** Combines each element with the latest element of the other stream */
    fun <O:Any, R:Any> withLatestFrom(other: SharedStream<CreateOnceFirstSubscriber, O>, zipper: (E, O) -> R): SharedStream<Strategy, R> =
        SharedStream(
            source.withLatestFrom(other.source, BiFunction { element: E, otherElement: O -> zipper(element, otherElement) }),
            sharingStrategy
        )

    /** Emits the specified element first, followed by the elements of the current shareable */
    fun startWith(item: E) : SharedStream<Strategy, E> =
            SharedStream(source.startWithItem(item), sharingStrategy)

    /**
     * Every factory fixes the strategy to CreateOnceFirstSubscriber and requires any stream inputs
     * to use it too.
     */
    companion object StreamFactory {
        /** Creates a stream that never emits */
        fun <T:Any> empty(): SharedStream<CreateOnceFirstSubscriber, T> =
            SharedStream(Flowable.never(), CreateOnceFirstSubscriber)

        // Emits element once, then completes.
        fun <T:Any> just(element: T): SharedStream<CreateOnceFirstSubscriber, T> =
            SharedStream(Flowable.just(element), CreateOnceFirstSubscriber)

        // Items from all sources interleave as they arrive; an empty iterable gives a stream that
        // completes at once.
        fun <T:Any> merge (sources: Iterable<SharedStream<CreateOnceFirstSubscriber, out T>>): SharedStream<CreateOnceFirstSubscriber, T> =
            SharedStream(Flowable.merge(sources.map { it.source }),
                CreateOnceFirstSubscriber)

        /** Merges the given streams, together with the optional ones that are given; the same as [concat] */
        fun <T:Any> merge(
            source1: SharedStream<CreateOnceFirstSubscriber, out T>,
            source2: SharedStream<CreateOnceFirstSubscriber, out T>,
            source3: SharedStream<CreateOnceFirstSubscriber, out T>? = null,
            source4: SharedStream<CreateOnceFirstSubscriber, out T>? = null
        ): SharedStream<CreateOnceFirstSubscriber, T> = concat(source1, source2, source3, source4)

        /** Merges the given streams, together with the optional ones that are given */
        fun <T:Any> concat(
            source1: SharedStream<CreateOnceFirstSubscriber, out T>,
            source2: SharedStream<CreateOnceFirstSubscriber, out T>,
            source3: SharedStream<CreateOnceFirstSubscriber, out T>? = null,
            source4: SharedStream<CreateOnceFirstSubscriber, out T>? = null
        ): SharedStream<CreateOnceFirstSubscriber, T> {
            // Picks the merge arity from which optional sources are present; e.g. source3 null and
            // source4 given merges sources 1, 2 and 4. Items interleave in arrival order rather
            // than one source after another.
            val source: Flowable<T> = when {
                source3 != null && source4 != null ->
                    Flowable.merge(
                        source1.source, source2.source, source3.source, source4.source
                    )
                source3 != null -> Flowable.merge(source1.source, source2.source, source3.source)
                source4 != null -> Flowable.merge(source1.source, source2.source, source4.source)
                else -> Flowable.merge(source1.source, source2.source)
            }
            return SharedStream(source, CreateOnceFirstSubscriber)
        }

        // Emits nothing until both sources have emitted once, then calls combiner with the latest
        // pair on each new item from either; e.g. A emits 1 and B emits x gives (1, x), then A
        // emits 2 gives (2, x).
        fun <E1:Any, E2: Any, R:Any> combineLatest(source1: SharedStream<CreateOnceFirstSubscriber, out E1>, source2: SharedStream<CreateOnceFirstSubscriber, out E2>, combiner: (E1,E2) -> R): SharedStream<CreateOnceFirstSubscriber, R> =
            SharedStream(
                Flowable.combineLatest(source1.source, source2.source, BiFunction { first: E1, second: E2 -> combiner(first, second) }),
                CreateOnceFirstSubscriber)

        // Follows the same rule as combineLatest over three sources: no output until each has
        // emitted at least once.
        fun <E1:Any, E2: Any, E3:Any, R:Any> combineLatest3(
            source1: SharedStream<CreateOnceFirstSubscriber, out E1>,
            source2: SharedStream<CreateOnceFirstSubscriber, out E2>,
            source3: SharedStream<CreateOnceFirstSubscriber, out E3>,
            combiner: (E1,E2,E3) -> R
        ): SharedStream<CreateOnceFirstSubscriber, R> =
            SharedStream(
                Flowable.combineLatest(source1.source, source2.source, source3.source,
                    Function3 { first: E1, second: E2, third: E3 -> combiner(first, second, third) }),
                CreateOnceFirstSubscriber)

        // In this four-source form, a single source that never emits, such as empty(), keeps the
        // result silent.
        fun <E1:Any, E2: Any, E3:Any, E4:Any, R:Any> combineLatest4(
            source1: SharedStream<CreateOnceFirstSubscriber, out E1>,
            source2: SharedStream<CreateOnceFirstSubscriber, out E2>,
            source3: SharedStream<CreateOnceFirstSubscriber, out E3>,
            source4: SharedStream<CreateOnceFirstSubscriber, out E4>,
            combiner: (E1,E2,E3,E4) -> R
        ): SharedStream<CreateOnceFirstSubscriber, R> =
            SharedStream(
                Flowable.combineLatest(source1.source, source2.source, source3.source, source4.source,
                    Function4 { first: E1, second: E2, third: E3, fourth: E4 -> combiner(first, second, third, fourth) }),
                CreateOnceFirstSubscriber)
    }
}
