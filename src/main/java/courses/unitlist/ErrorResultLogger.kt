/*
 * Forwards the throwable inside a Nullable to the holder fragment's event bus through
 * reportException, and ignores empty values.
 */
package courses.unitlist

import nullable.Nullable

class ErrorResultLogger(
    private val holder: CourseUnitListFragment
) : (Nullable<Throwable>) -> Unit {

    override fun invoke(value: Nullable<Throwable>) {
        val error = value.value

        if (error == null) {
            return
        }

        val eventBus = holder.eventBus

        eventBus.reportException(error)
    }
}
