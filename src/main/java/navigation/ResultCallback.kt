/*
 * Receives a result, which may be null, that is passed back to a registered listener.
 */
package navigation

interface ResultCallback {
    fun onResult(result: Any?)
}
