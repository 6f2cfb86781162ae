package util

import android.widget.EditText

/**
 * Sets the text only when it differs from what the field shows, so feeding a field its own value
 * back does not reset the cursor. With selectEnd the cursor then moves to the end of the text.
 */
fun EditText.updateText(text: String?, selectEnd: Boolean) {
    if (this.text?.toString().orEmpty() == text.orEmpty()) {
        return
    }
    setText(text)
    if (selectEnd) {
        setSelection(this.text.length)
    }
}
