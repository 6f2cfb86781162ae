package text

import android.text.Editable

/**
 * The string as an Editable, for EditText.setText.
 */
fun String.fromText(): Editable = Editable.Factory.getInstance().newEditable(this)
