/*
 * Read-only course entry: a numeric id plus a nullable name, email and avatar.
 */
package app.learning

interface CourseSummary {
    val displayName: String?

    val id: Int

    val email: String?

    val avatarUrl: String?
}
