/*
 * Wraps a single nullable media URL string, exposed through CourseUnit.mediaUrl.
 */
package app.course2

interface MediaLink {
    val mediaUrl: String?
}
