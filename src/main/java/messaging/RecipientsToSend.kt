package messaging

/**
 * The addressees of a message being sent: id lists as comma-separated text, and two whole-audience flags.
 */
interface RecipientsToSend {
    fun systemAdmins(): Boolean?
    fun allUsers(): Boolean?
    fun instructorCourseIds(): String?
    fun branchIds(): String?
    fun groupIds(): String?
    fun membersCourseIds(): String?
    fun userIds(): String?
}
