/*
 * Wraps the presenter's current switch-user details, null included, in a Nullable.
 */
package app.maintabs

import app.factory.AppFlowPresenter
import nullable.Nullable

internal class GetSwitchUserDetailsState(private val presenter: MainTabsPresenter) :
    (Unit) -> Nullable<AppFlowPresenter.DomainAndUsername?> {

    override fun invoke(p1: Unit) = Nullable(presenter.state.switchUserDetails)
}
