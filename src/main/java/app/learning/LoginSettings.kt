/*
 * Login configuration contract, where the enabled flag, provider and key may each be null.
 */
package app.learning

interface LoginSettings {
    fun isEnabled(): Boolean?
    fun getProvider(): AuthProvider?
    fun getKey(): String?
}
