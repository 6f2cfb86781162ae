package app.event

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

/** Hands each posted value to whoever observes at that moment; nothing is kept for later observers. */
class EventEmitter<T : Any> {
    private val subject = PublishSubject.create<T>()

    fun post(value: T) = subject.onNext(value)

    fun observe(): Observable<T> = subject.hide()
}
