package auth

/**
 * Errors of an SSO sign-in. The web view reads a constant back by name from an error redirect, so
 * the names are kept as they arrive; a name with no constant maps to unknown.
 */
@Suppress("EnumEntryName")
enum class LoginError {
    unknown,
    com_ixnolor_android_unknown_integration_type,
    com_ixnolor_android_no_integration_url
}
