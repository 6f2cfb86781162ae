/*
 * Forwards a removed account to the switch-account sheet, but only while that sheet is showing.
 */
package app.login

import app.profile2.SwitchAccountSheet
import content.BaseItem

class AccountRemovedForwarder(
    val viewModel: LoginFragment
) : Function1<BaseItem, Unit> {

    override fun invoke(userAccount: BaseItem) {
        if (viewModel.sheet != null && viewModel.sheet!!.isShowing()) {

            // The safe cast yields null for any other sheet content, so nothing is removed then.
            val switchAccountSheet =
                viewModel.sheet
                    ?.getContent() as? SwitchAccountSheet

            switchAccountSheet?.removeAccount(userAccount)
        }
    }
}
