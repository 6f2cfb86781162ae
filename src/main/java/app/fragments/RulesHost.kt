package app.fragments

import app.course3.Course
import app.progress.ItemState
import app.rx.SharedStream
import app.sharing.CreateOnceFirstSubscriber
import courses.unitlist.CourseUnitViewModel
import nullable.Nullable

/**
 * The screen holding a course's completion rules (CytaTorFragment, its child): it takes the rules
 * list's load requests through [eventSink] and feeds the handler registered under "RULES" with the
 * course and its units.
 */
interface RulesHost {

    /** What a loaded course gives the rules list: the course with its units, the load state, errors. */
    class Output(
        val sections: SharedStream<CreateOnceFirstSubscriber, Pair<Course, List<ItemState>>>,
        val refreshing: SharedStream<CreateOnceFirstSubscriber, Boolean>,
        val error: SharedStream<CreateOnceFirstSubscriber, Nullable<Throwable?>>
    )

    fun interface EventSink<T> {
        fun emit(value: T)
    }

    val eventSink: EventSink<CourseUnitViewModel.Request>

    fun getViewModel(): CourseUnitViewModel

    fun registerHandler(key: String, handler: (Output) -> Unit)

    fun onBackPressed(): Boolean
}
