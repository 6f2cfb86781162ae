/*
 * Unwraps the value as UnitData, throwing if it is null or of another type.
 */
package unit

import app.course.progress.UnitData
import nullable.Nullable

object ResultCourseExtractor : (Nullable<*>) -> UnitData {
    override fun invoke(wrapper: Nullable<*>): UnitData {
        return wrapper.value!! as UnitData
    }
}
