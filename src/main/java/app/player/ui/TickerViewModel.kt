/*
 * Counts seconds for the UI: a Ticker increments a counter once a second on an IO coroutine and
 * pushes it into a BehaviorSubject, and count exposes that stream with a default of 0. The loop
 * starts when the ticker's subject first emits a value through count. Clearing the view model
 * disposes subscriptions, zeroes the counter and cancels the loop.
 */
package app.player.ui

import io.reactivex.rxjava3.subjects.BehaviorSubject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import scheduling.SchedulerProvider
import app.rx.observableWithDefault
import app.task.TaskViewModel
import app.util4.AppUtils

class TickerViewModel(schedulers: SchedulerProvider) : TaskViewModel() {

    val ticker = Ticker()
    /**
     * Guards against launching more than one ticking loop.
     */
    var running = false
    val count = ticker.values
        .observeOn(schedulers.io)
        .subscribeOn(schedulers.main)
        .doOnNext {
            // Start ticking once, on the first value
            if (!running) {
                running = true
                ticker.job = ticker.scope.launch {
                    while (true) {
                        ticker.run()
                    }
                }
            }
        }
        .observableWithDefault(0)

    override fun onCleared() {
        disposables.dispose()
        ticker.reset()
    }
    class Ticker {
        val values : BehaviorSubject<Int> = BehaviorSubject.create()
        var value = 0
        val scope = CoroutineScope(Dispatchers.IO)
        var job : Job? = null

        suspend fun run() {
            AppUtils.delayForMillis(1000)
            value++
            values.onNext(value)
        }

        fun reset() {
            value = 0
            values.onNext(0)
            job?.cancel()
        }

    }
}
