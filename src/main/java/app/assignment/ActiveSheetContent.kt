package app.assignment

/**
 * Which bottom sheet the assignment screen shows, kept so it can be shown again on resume.
 */
enum class ActiveSheetContent {
    NONE,
    ANSWER,
    INSTRUCTOR_REPLY,
    CAMERA
}
