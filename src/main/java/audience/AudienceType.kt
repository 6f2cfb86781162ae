package audience

/**
 * Who a discussion or message is addressed to. Lower-case names match the server's values.
 */
enum class AudienceType {
    course,
    group,
    branch,
    user,
    allUsers,
    systemAdmins
}
