/*
 * Shows a message after an account switch: with a single-domain config only the username is named,
 * otherwise both domain and username. A blank username shows nothing, as does a blank domain when
 * the config is not single-domain.
 */
package app.maintabs

import app.factory.AppFlowPresenter
import com.ixnolor.android.application.R

internal class ShowSwitchAccountMessage(
    private val fragment: MainTabsFragment
) : (AppFlowPresenter.DomainAndUsername) -> Unit {

    override fun invoke(p1: AppFlowPresenter.DomainAndUsername) {
        val resMsg = when {
            p1.username.isNullOrBlank() -> return
            fragment.appConfig.value.isSingleDomain() -> fragment.getString(
                R.string.switch_account_successfully_switched_to_user_message,
                p1.username
            )
            p1.domain.isNullOrBlank() -> return
            else -> fragment.getString(
                R.string.switch_account_successfully_switched_to_domain_as_user_message,
                p1.domain,
                p1.username
            )
        }
        fragment.showMessage(resMsg)
    }
}
