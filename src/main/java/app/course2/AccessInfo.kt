/*
 * Exposes a nullable expiry timestamp and a nullable unlimited flag for access checks.
 */
package app.course2

interface AccessInfo {
    val expiresAt: Long?
    val isUnlimited: Boolean?
}
