/*
 * Drops the stored switch-user details from the presenter's state, ignoring the value it is called
 * with.
 */
package app.maintabs

import app.factory.AppFlowPresenter

internal class ClearSwitchUserDetails(private val presenter: MainTabsPresenter) :
    (AppFlowPresenter.DomainAndUsername) -> Unit {

    override fun invoke(p1: AppFlowPresenter.DomainAndUsername) {
        presenter.state.switchUserDetails = null
    }
}
