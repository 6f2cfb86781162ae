/*
 * Closed set of row kinds a search list can show: a course, a unit result, a shared file or a
 * recent search term.
 */
package app.search.items

import app.course3.Course
import app.account.UnifiedSearchUnitResult
import app.sharedfile.SharedFileViewModel

sealed class ListItem {
    data class CourseItem(val course: Course) : ListItem()
    data class UnitItem(val result: UnifiedSearchUnitResult) : ListItem()
    data class SharedFileItem(val sharedFile: SharedFileViewModel) : ListItem()
    data class RecentSearchItem(val searchTerm: String) : ListItem()
}
