/*
 * Keeps a search bar's buttons in step with its text. After each edit, the clear button is shown
 * and the search button is enabled and clickable only while the text is non-empty.
 */
package app.player.ui

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.ixnolor.android.core.application.util.view.SearchBar

class SearchBarTextWatcher(private val bar: SearchBar) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        // Null and empty text both count as no text.
        val hasText = s != null
                && s.toString().length > 0

        bar.clearButton.visibility = when (hasText) {
            true -> View.VISIBLE
            else -> View.GONE
        }

        bar.searchButton.apply {
            isEnabled = hasText
            isClickable = hasText
        }
    }
}
