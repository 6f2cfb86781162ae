package app.callbacks2

import android.graphics.Typeface
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.tabs.TabPagerAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.ixnolor.android.application.R

/**
 * Gives each tab a text view with its page's title: bold and dark for the tab at [selectedIndex],
 * plain and greyed for the others (the pager binder restyles them as the selection changes).
 */
class TabTitleStrategy(
    private val adapter: TabPagerAdapter,
    private val selectedIndex: Int,
) : TabLayoutMediator.TabConfigurationStrategy {

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        val selected = position == selectedIndex
        tab.customView = TextView(tab.parent?.context ?: return).apply {
            text = adapter.tabs[position].title
            setTypeface(null, if (selected) Typeface.BOLD else Typeface.NORMAL)
            setTextColor(ContextCompat.getColor(context, if (selected) R.color.text_color_dark else R.color.disabled))
        }
    }
}
