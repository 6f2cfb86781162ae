/*
 * Read-only contract for a course record; every field except the non-null integer id is nullable,
 * so callers must handle absent values.
 */
package content

import app.course.progress.UnitCounters
import app.model2.PagedResult

interface Course {
    val pricing: PagedResult?
    val coverUrl: String?
    val code: String?
    val author: UnitCounters?
    val language: String?
    val position: Int?
    val settings: CourseSettings?
    val isEnabled: Boolean?
    val description: String?
    val id: Int
    val name: String?
    val color: String?
    val category: String?
    val maxAttempts: Int?
    val iconUrl: String?
    val isOffline: Boolean?
}
