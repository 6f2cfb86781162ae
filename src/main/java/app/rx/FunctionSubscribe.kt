package app.rx

import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.ObservableOnSubscribe
import io.realm.Realm

/**
 * Runs [block] in one write transaction of the default Realm, off the main thread, then emits
 * [Unit] and completes; a failure of the write is reported to the subscriber instead.
 */
class FunctionSubscribe(private val block: (Realm) -> Unit) : ObservableOnSubscribe<Unit> {

    override fun subscribe(emitter: ObservableEmitter<Unit>) {
        try {
            check(android.os.Looper.myLooper() != android.os.Looper.getMainLooper()) {
                "Tried to perform Realm write on the Main Thread!"
            }
            val realm = Realm.getDefaultInstance()
            try {
                realm.executeTransaction { block(it) }
            } finally {
                realm.close()
            }
        } catch (error: Throwable) {
            emitter.tryOnError(error)
            return
        }
        emitter.onNext(Unit)
        emitter.onComplete()
    }
}
