/*
 * Captures one list dialog's items, labeler and selection and, when invoked, writes them into the
 * PickerDialog's dialogState; like DialogStateUpdater it is a () -> Unit run after construction.
 */
package app.picker

import app.media.DialogBuilder

class ListDialogStateUpdater<OPTION>(
    private val dialog: PickerDialog<OPTION>,
    private val data: DialogBuilder,
    private val id: String,
    private val items: List<OPTION>,
    private val itemLabeler: (OPTION, Int) -> String,
    private val selection: Int?,
    private val cancelable: Boolean
)  : () -> Unit {
    override fun invoke() {
        dialog.dialogState.option = data
        dialog.dialogState.idValue = id
        dialog.dialogState.items = items
        dialog.dialogState.labelFormatter = itemLabeler
        dialog.dialogState.selectedIndex = selection
        dialog.dialogState.lightTheme = cancelable
    }
}
