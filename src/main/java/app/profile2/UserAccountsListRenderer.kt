/*
 * Replaces the badges adapter's items and refreshes every row through notifyDataSetChanged.
 */
package app.profile2

import app.badges.BadgeItemViewModel

class UserAccountsListRenderer(private val outer: ProfileFragment) : (List<BadgeItemViewModel>) -> Unit {
    override fun invoke(items: List<BadgeItemViewModel>) {
        outer.badgesAdapter.run {
            this.items = items
            notifyDataSetChanged()
        }
    }
}
