/*
 * Declares one callback, onDismiss, with no arguments and no result.
 */
package app.task

interface Dismissible {

    fun onDismiss()

}
