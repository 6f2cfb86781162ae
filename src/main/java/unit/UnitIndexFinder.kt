/*
 * Gives the index of the state's unitId in the list, or -1 when absent.
 */
package unit

import app.course2.CourseUnit

internal class UnitIndexFinder(private val presenter: SingleUnitViewModel) : (List<CourseUnit>) -> Int {
    override fun invoke(units: List<CourseUnit>): Int = units.indexOfFirst { unit -> unit.id == presenter.state.unitId }
}
