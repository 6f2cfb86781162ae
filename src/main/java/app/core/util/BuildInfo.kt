/*
 * Exposes the running app's version as a string.
 */
package app.core.util

interface BuildInfo {
    fun getAppVersion(): String
}
