package app.profile2

import content.BaseItem

class UserAccountsListRenderer(private val outer: ProfileFragment) : (List<BaseItem?>?) -> Unit {
    override fun invoke(items: List<BaseItem?>?) {
        outer.badgesAdapter.run {
            // Null is passed through as is, and the whole list is redrawn on every update.
            this.items = items
            notifyDataSetChanged()
        }
    }
}
