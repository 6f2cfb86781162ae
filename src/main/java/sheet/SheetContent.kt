/*
 * Builds the sheet's whole list once, at construction: a vertical layout with one text row per
 * item, and getView returns that same layout every time. Attach and detach do nothing, so all row
 * state lives in the views.
 */
package sheet

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.media.Sheet
import com.ixnolor.android.application.R

/**
 * Sheet content listing actions in sections, one row an action; a tap runs the row's action.
 */
class SheetContent(context: Context, sections: List<Section>) : Sheet.SheetContent {

    class Section(vararg val items: Item)

    class Item(val title: String, val textInBold: Boolean = false, val textInRed: Boolean = false, val action: () -> Unit)

    private val view = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        /**
         * Sections are flattened, so rows follow section order, then item order, with nothing
         * drawn between sections; an empty section adds no row.
         */
        for (item in sections.flatMap { it.items.toList() }) addView(TextView(context).apply {
            text = item.title
            setPadding(48, 36, 48, 36)
            if (item.textInBold) setTypeface(typeface, Typeface.BOLD)
            if (item.textInRed) setTextColor(ContextCompat.getColor(context, R.color.red))
            setOnClickListener { item.action() }
        })
    }

    override fun getView(): View = view

    override fun onAttach(sheet: Sheet) {}

    override fun onDetach(sheet: Sheet) {}
}
