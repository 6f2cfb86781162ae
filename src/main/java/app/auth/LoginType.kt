package app.auth

/**
 * The kind of login the pop-up opens the login screen with.
 */
enum class LoginType {
    NORMAL,
    DOMAIN,
    IXNOLOR
}
