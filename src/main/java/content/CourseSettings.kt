package content

/**
 * Course flags as nullable Booleans, so each has three states: true, false, or unknown when null.
 */
interface CourseSettings {
    val isFeatured: Boolean?
    val isPaid: Boolean?
    val isOpen: Boolean?
    val isCertified: Boolean?
    val isArchived: Boolean?
    val isPublic: Boolean?
    val isEnrolled: Boolean?
    val isLocked: Boolean?
    val isVisible: Boolean?
    val isRequired: Boolean?
    val isFree: Boolean?
    val isCompleted: Boolean?
    val isPrivate: Boolean?
}
