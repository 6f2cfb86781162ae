/*
 * Lets the base fragment read a dialog's data, id and cancel flag.
 */
package app.picker

import app.media.DialogBuilder

interface DialogState {
    fun getData(): DialogBuilder?
    fun getId(): String
    fun isCancelable(): Boolean
    fun setCancelable(cancelable: Boolean)
}
