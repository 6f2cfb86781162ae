package app.learning

/**
 * Summary holding a display name, numeric id, email and avatar URL.
 */
interface CourseSummary {
    fun getDisplayName(): String

    fun getId(): Int

    fun getEmail(): String

    fun getAvatarUrl(): String
}
