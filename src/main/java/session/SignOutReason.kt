package session

/**
 * Why a user was signed out; the name travels with the sign-out broadcast and picks the message
 * the login screen shows.
 */
enum class SignOutReason {
    None,
    InvalidDomainURL,
    TermsOfServiceRejected,
    DomainError,
    SignedOutByServer
}
