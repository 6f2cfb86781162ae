/*
 * Holds one nullable preview URL, exposed through CourseUnit.previewUrl.
 */
package app.course2

interface Previewable {
    val url: String?
}
