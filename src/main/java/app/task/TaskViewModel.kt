package app.task

import androidx.lifecycle.ViewModel
import app.reactive.bindLatestTo
import app.rx.ErrorRelay
import app.rx.NonZeroCounterFlow
import app.rx.SharedStream
import app.rx.toSharedStream

abstract class TaskViewModel : ViewModel() {

    /**
     * Starting at 0 lets the first call pass.
     */
    private var lastRunMillis = 0L

    protected val disposables = im.a_2()

    override fun onCleared() {
        disposables.dispose()
    }

    /**
     * Returns true at most once per interval, and only if strictly more than intervalMillis has
     * passed. Example: last run at 1000 with interval 500, a call at 1500 gets false and one at
     * 1501 gets true.
     */
    fun allowRun(intervalMillis: Int): Boolean {
        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis - lastRunMillis > intervalMillis) {
            lastRunMillis = currentTimeMillis
            return true
        }
        return false
    }

    fun <InType, OutType> viewModelTask(
        mode: TaskMode = TaskMode.MERGE,
        observableFactory: (InType) -> hm.j_2<OutType>
    ): Task<InType, OutType> = Task(mode, observableFactory, disposables)

    class Task<InType, OutType>(
        val mode: TaskMode,
        private val taskObservableFactory: (InType) -> hm.j_2<OutType>,
        disposable: im.a_2
    ) {

        private val triggerSubject = ErrorRelay()
        val triggers = triggerSubject.errorStates()

        private val taskDisposables = im.a_2().also { disposable.c(it) }

        @Suppress("MemberVisibilityCanBePrivate")
        protected val inputRelay = dn.b_2<InType>()

        private val outputRelay = dn.b_2<OutType>()
        val output: hm.j_2<OutType> = outputRelay.w()

        private val loadingState = dn.a_2.J(false)
        val isLoading = loadingState.toSharedStream()

        private val queue = NonZeroCounterFlow()

        init {
            queue
                .z({ loadingState.a(it) }, nm.a_2.e, nm.a_2.c)
                .bindLatestTo(disposable)

            // The factory is called once per input value.
            val runTask: (InType) -> hm.j_2<OutType> = { input -> taskObservableFactory(input) }
            val source = when (mode) {
                TaskMode.SWITCH -> inputRelay.C(runTask)
                TaskMode.MERGE -> inputRelay.l(runTask, false, Int.MAX_VALUE)
            }
            source
                .z({ outputRelay.a(it) }, nm.a_2.e, nm.a_2.c)
                .bindLatestTo(disposable)
        }

        fun run(trigger: SharedStream<ap.j_2, InType>): hm.j_2<OutType> {
            taskDisposables.d()
            // Trigger bindings go into taskDisposables, kept apart from the output pipeline bound
            // in init, so each run acts only on its own container.
            trigger
                .f { inputRelay.a(it) }
                .bindLatestTo(taskDisposables)
            return output
        }

    }

}
