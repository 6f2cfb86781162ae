/*
 * Base view model that owns a CompositeDisposable, disposed in onCleared, plus a time-based run
 * gate and a factory for Task objects. A Task turns each input into an Observable through its
 * factory. It either switches to the latest input or merges all inputs at once, and it republishes
 * every result on one shared output. A failing run sends its error to the error relay and ends
 * empty, so the shared pipeline keeps working. run() attaches a trigger stream that feeds inputs
 * and replaces any earlier trigger. All subscriptions end up in the view model's disposables.
 */
package app.task

import app.sharing.CreateOnceFirstSubscriber

import androidx.lifecycle.ViewModel
import app.rx.ErrorRelay
import app.rx.NonZeroCounterFlow
import app.rx.addToDisposables
import app.rx.SharedStream
import app.rx.asSafeFlow
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject
import nullable.Nullable

abstract class TaskViewModel : ViewModel() {

    private var lastRunMillis = 0L

    protected val disposables = CompositeDisposable()

    override fun onCleared() {
        disposables.dispose()
    }

    /**
     * Accepts a call only when more than intervalMillis have passed since the last accepted one.
     * For example, with interval 500 and a last run at 1000, a call at 1400 returns false and
     * keeps 1000, while a call at 1501 returns true and stores 1501.
     */
    fun allowRun(intervalMillis: Int): Boolean {
        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis - lastRunMillis > intervalMillis) {
            lastRunMillis = currentTimeMillis
            return true
        }
        return false
    }

    fun <InType : Any, OutType : Any> createTask(
        mode: TaskMode = TaskMode.MERGE,
        observableFactory: (InType) -> Observable<OutType>
    ): Task<InType, OutType> = Task(mode, observableFactory, disposables)

    class Task<InType : Any, OutType : Any>(
        val mode: TaskMode,
        private val taskObservableFactory: (InType) -> Observable<OutType>,
        disposable: CompositeDisposable
    ) {

        private val triggerSubject = ErrorRelay()
        val triggers = triggerSubject.errorStates()

        // Nested in the parent set, so clearing the view model also disposes the trigger
        // subscriptions.
        private val taskDisposables = CompositeDisposable().also { disposable.add(it) }

        @Suppress("MemberVisibilityCanBePrivate")
        protected val inputRelay = PublishSubject.create<InType>()

        private val outputRelay = PublishSubject.create<OutType>()
        // hide() exposes results without letting callers push into the subject.
        val output: Observable<OutType> = outputRelay.hide()

        private val loadingState = BehaviorSubject.createDefault(false)
        val isLoading = loadingState.asSafeFlow()

        private val queue = NonZeroCounterFlow()

        init {
            // loadingState starts false and then mirrors each value the queue emits.
            queue
                .subscribe({ loadingState.onNext(it) })
                .addToDisposables(disposable)

            // defer calls the factory anew for each input. The error handler wraps the failure in
            // Nullable for the relay and completes empty, so switchMap or flatMap never receives
            // an error that would end the whole source.
            val runTask: (InType) -> Observable<OutType> = { input ->
                Observable.defer { taskObservableFactory(input) }
                    .onErrorResumeNext { triggerSubject.errors.onNext(Nullable(it)); Observable.empty<OutType>() }
            }
            val source = when (mode) {
                // A new input disposes the run still in flight for the previous input.
                TaskMode.SWITCH -> inputRelay.switchMap(runTask)
                // With delayErrors false and no concurrency limit, every input's run proceeds at
                // once, and their results interleave on the output.
                TaskMode.MERGE -> inputRelay.flatMap(runTask, false, Int.MAX_VALUE)
            }
            source
                .subscribe({ outputRelay.onNext(it) })
                .addToDisposables(disposable)
        }

        fun run(trigger: SharedStream<CreateOnceFirstSubscriber, InType>): Observable<OutType> {
            // Disposes the previous trigger subscription, so only the newest trigger feeds inputs.
            // Runs already started still deliver to the same output returned below.
            taskDisposables.clear()
            trigger
                .doOnNext { inputRelay.onNext(it) }
                .subscribe()
                .addToDisposables(taskDisposables)
            return output
        }

    }

}
