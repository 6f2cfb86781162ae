/*
 * Returns whether any account in the list is not selected, and emits Unit on noAccountsSubject
 * when none is, including for an empty list.
 */
package app.profile2

import content.BaseItem

class HasOtherAccountsCheck(private val outer: ProfileViewModel) : (List<BaseItem?>) -> Boolean {
    override fun invoke(userAccounts: List<BaseItem?>): Boolean {
        val others = userAccounts.filter { account ->
            !account!!.isSelected
        }
        val hasOthers = others.isNotEmpty()
        if (!hasOthers) {
            outer.noAccountsSubject.onNext(Unit)
        }
        return hasOthers
    }
}
