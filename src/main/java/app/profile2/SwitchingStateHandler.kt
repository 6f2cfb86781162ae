/*
 * Passes the switching flag to the fragment. When the expanded sheet holds a SwitchAccountSheet,
 * it also refreshes that sheet's current account from state.
 */
package app.profile2


class SwitchingStateHandler(private val receiver: ProfileFragment) : (Boolean) -> Unit {
    override fun invoke(switching: Boolean) {
        receiver.setSwitchingAccounts(switching)
        if (receiver.isSheetExpanded) {
            (receiver.bottomSheet?.getContent() as? SwitchAccountSheet)
                ?.setCurrentAccount(receiver.viewModel.state.selectedAccount)
        }
    }
}
