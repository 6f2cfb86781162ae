/*
 * Title, position and timestamp metadata, used as the meta of a CourseGroup.
 */
package app.course2

interface Titled {
    val title: String?
    val position: Int?
    val timestamp: Long?
}
