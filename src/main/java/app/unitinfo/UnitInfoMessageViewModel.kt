/*
 * Keeps the info message. Creating a State parses its HTML into a Spanned once, in compact mode,
 * unless a Spanned is passed in.
 */
package app.unitinfo

import android.text.Spanned
import androidx.core.text.HtmlCompat
import app.unit2.UnitState

class UnitInfoMessageViewModel : UnitState() {
    var state: State = State("")

    data class State(val messageHtml: String, val spanned: Spanned = HtmlCompat.fromHtml(messageHtml, HtmlCompat.FROM_HTML_MODE_COMPACT))
}
