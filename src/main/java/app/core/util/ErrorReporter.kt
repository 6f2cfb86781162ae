/*
 * Defines reporting at four levels from plain messages, and for exceptions and fatal failures from
 * a throwable; every method takes an optional tag.
 */
package app.core.util

interface ErrorReporter {
    fun reportDebug(message: String, logTag: String? = null)
    fun reportInfo(message: String, tag: String? = null)
    fun reportWarning(message: String, tag: String? = null)
    fun reportError(message: String, tag: String? = null)
    fun reportException(throwable: Throwable, message: String? = null, tag: String? = null)
    fun reportFatal(throwable: Throwable, message: String? = null, tag: String? = null)
}
