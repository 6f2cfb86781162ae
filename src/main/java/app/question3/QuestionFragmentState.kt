/*
 * Base view model for question pages, holding a QuestionStatus and leaving the question and submit
 * check to subclasses.
 */
package app.question3

import app.course2.Answerable
import app.task.TaskViewModel

abstract class QuestionFragmentState : TaskViewModel() {

    /**
     * Kotlin does not throw when reading a backing field, so the catch never runs and the getter
     * returns whatever was last assigned, starting at null.
     */
    var state: QuestionStatus? = null
        get() = try { field } catch (e: Throwable) { null }
        set(value) {
            field = value
        }

    abstract var question: Answerable?

    abstract fun isSubmitted(): Boolean
}
