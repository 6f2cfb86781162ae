package audience

/**
 * Whom a post or message is addressed to.
 */
enum class AudienceType {
    course,
    group,
    branch,
    user,
    allUsers,
    systemAdmins
}
