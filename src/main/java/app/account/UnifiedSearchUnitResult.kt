/*
 * Pairs a CourseUnit with a UnitData course, as emitted in CatalogApi search results.
 */
package app.account

import app.course.progress.UnitData
import app.course2.CourseUnit

data class UnifiedSearchUnitResult(val unit: CourseUnit, val course: UnitData)
