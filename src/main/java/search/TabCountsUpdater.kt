package search

class TabCountsUpdater(val fragment: SearchFragment) : (Int, Int, Int) -> Unit {
    override fun invoke(courseCount: Int, unitCount: Int, suggestionCount: Int) {
        val tabs = fragment.tabConfigs()

        // Titles are rebuilt from initialTitle, so an initialTitle of "X" with 3 gives "X (3)"
        // every time. Missing tabs are skipped.
        tabs.getOrNull(0)?.title = "${tabs[0].initialTitle} ($courseCount)"
        tabs.getOrNull(1)?.title = "${tabs[1].initialTitle} ($unitCount)"
        if (!fragment.appConfig.isSearchSuggestionsEnabled()) {
            tabs.getOrNull(2)?.title = "${tabs[2].initialTitle} ($suggestionCount)"
        }

        // Only the titles change, not the pages: the tab views take them as TabTitleStrategy drew them.
        tabs.forEachIndexed { i, tab -> (fragment.binding().tabs.getTabAt(i)?.customView as? android.widget.TextView)?.text = tab.title }
    }
}
