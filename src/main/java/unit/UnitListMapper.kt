/*
 * Ignores the unit list it is given and always wraps the presenter's session in a Nullable.
 */
package unit

import app.course2.CourseUnit
import nullable.Nullable

internal class UnitListMapper(private val presenter: SingleUnitViewModel) : (List<CourseUnit>) -> Nullable<Any> {
    override fun invoke(it: List<CourseUnit>): Nullable<Any> {
        return Nullable<Any>(presenter.session)
    }
}
