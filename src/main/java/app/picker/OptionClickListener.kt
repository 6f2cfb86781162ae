package app.picker

import android.view.View

/**
 * A tap on a picker row: the dialog's listener gets the row's item, then the picker closes.
 */
class OptionClickListener(private val dialog: PickerDialog<*>, private val item: Any?) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.listener?.onSelected(dialog, item)
        dialog.dismiss()
    }
}
