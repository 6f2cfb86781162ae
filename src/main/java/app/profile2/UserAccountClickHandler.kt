/*
 * Forwards a clicked account to the sheet's onAccountClicked.
 */
package app.profile2

import content.BaseItem

class UserAccountClickHandler(private val outer: SwitchAccountSheet) : (BaseItem) -> Unit {
    override fun invoke(it: BaseItem) {
        outer.onAccountClicked(it)
    }
}
