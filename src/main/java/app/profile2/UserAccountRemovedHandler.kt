/*
 * Removes the account from the switch-account sheet only while the sheet is expanded and showing a
 * SwitchAccountSheet.
 */
package app.profile2

import content.BaseItem

class UserAccountRemovedHandler(private val receiver: ProfileFragment) : (BaseItem) -> Unit {
    override fun invoke(acc: BaseItem) {
        if (receiver.isSheetExpanded) {
            (receiver.bottomSheet?.getContent() as? SwitchAccountSheet)?.removeAccount(acc)
        }
    }
}
