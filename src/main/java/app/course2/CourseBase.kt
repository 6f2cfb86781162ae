/*
 * Minimal course data: a slug, input settings and a creation timestamp, all nullable.
 */
package app.course2

interface CourseBase {
    val slug: String?
    val settings: InputField?
    val createdAt: Long?
}
