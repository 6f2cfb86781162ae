package app.picker

import app.media.DialogBuilder

/**
 * Gets what the user picks in a shown dialog: a button of a message dialog or an item of a picker.
 */
interface DialogListener {
    fun onClicked(dialog: DialogBuilder.DialogHandle, option: DialogBuilder.SelectableDialog.DialogOption)
    fun onSelected(dialog: DialogBuilder.DialogHandle, value: Any?)
}
