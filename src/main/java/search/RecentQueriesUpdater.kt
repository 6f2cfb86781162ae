/*
 * Pushes recent query strings into the fragment's recent adapter as list items, then refreshes the
 * fragment.
 */
package search

import app.search.items.ListItem.RecentSearchItem

class RecentQueriesUpdater(val fragment: SearchFragment) : (List<String>) -> Unit {
    override fun invoke(searches: List<String>) {
        val list = searches.map { RecentSearchItem(it) }
        fragment.hasRecentSearches = list.isNotEmpty()
        fragment.recentAdapter.items = list
        // The whole list is replaced, so every row is redrawn.
        fragment.recentAdapter.notifyDataSetChanged()
        fragment.refreshState()
    }
}
