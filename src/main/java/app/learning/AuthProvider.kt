/*
 * Login provider kinds, each paired with a private integer from 0 to 4.
 */
package app.learning

enum class AuthProvider(private val rawValue: Int) {
    NONE(0),
    RMUNIFY(1),
    SAML20(2),
    LDAP(3),
    OPENID(4)
}
