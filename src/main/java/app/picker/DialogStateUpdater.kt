/*
 * Captures every value of one message dialog and, when invoked, writes them all into the
 * fragment's MessageDialogViewModel. Being a () -> Unit, it fits
 * BaseDialogFragment.viewCreatedCallback, which runs before MessageDialogFragment builds its views
 * from that state.
 */
package app.picker

import app.media.DialogBuilder

class DialogStateUpdater(
    private val dialogFragment: MessageDialogFragment,
    private val data: DialogBuilder,
    private val id: String,
    private val loading: Boolean,
    private val imageRes: Int?,
    private val smallImageRes: Int?,
    private val checkBoxText: String?,
    private val checkBoxChecked: Boolean,
    private val message: CharSequence,
    private val buttons: List<DialogBuilder.SelectableDialog.DialogOption>,
    private val title: CharSequence?,
) : () -> Unit {
    /**
     * The cancel flag is left as it is, so a pending dismiss retry is kept.
     */
    override fun invoke() {
        dialogFragment.dialogState.option = data
        dialogFragment.dialogState.idValue = id
        dialogFragment.dialogState.loading = loading
        dialogFragment.dialogState.imageRes = imageRes
        dialogFragment.dialogState.smallImageRes = smallImageRes
        dialogFragment.dialogState.checkBoxText = checkBoxText
        dialogFragment.dialogState.checkBoxChecked = checkBoxChecked
        dialogFragment.dialogState.message = message
        dialogFragment.dialogState.buttons = buttons
        dialogFragment.dialogState.title = title
    }
}
