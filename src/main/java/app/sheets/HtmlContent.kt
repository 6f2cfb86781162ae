/*
 * Turns an HTML string into styled text once, at construction, and serves it as the sheet's view,
 * wrapped in a ScrollView when scrollable. Attaching and detaching do nothing.
 */
package app.sheets

import android.content.Context
import android.view.View
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.text.HtmlCompat
import app.media.Sheet

/**
 * Sheet content showing an HTML text, optionally inside a scroll view.
 */
class HtmlContent(
    private val html: String,
    context: Context,
    scrollable: Boolean = false
) : Sheet.SheetContent {

    /**
     * Legacy mode separates block-level elements with blank lines.
     */
    private val textView = TextView(context).apply {
        text = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY)
    }

    private val view: View = if (scrollable) ScrollView(context).apply { addView(textView) } else textView

    override fun getView(): View = view

    override fun onAttach(sheet: Sheet) {}

    override fun onDetach(sheet: Sheet) {}
}
