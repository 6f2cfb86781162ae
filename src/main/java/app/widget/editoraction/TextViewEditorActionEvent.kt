/*
 * Holds one editor action: the TextView, its action ID, and the key event, which may be null.
 */
package app.widget.editoraction

import android.view.KeyEvent
import android.widget.TextView

data class TextViewEditorActionEvent(
    val view: TextView,
    val actionId: Int,
    val keyEvent: KeyEvent?
)
