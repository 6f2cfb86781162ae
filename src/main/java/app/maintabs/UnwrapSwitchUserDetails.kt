/*
 * Returns the wrapped switch-user details; throws if they are null, so use it after
 * HasSwitchUserDetails.
 */
package app.maintabs

import app.factory.AppFlowPresenter
import nullable.Nullable

internal object UnwrapSwitchUserDetails :
    (Nullable<AppFlowPresenter.DomainAndUsername?>) -> AppFlowPresenter.DomainAndUsername {

    override fun invoke(p1: Nullable<AppFlowPresenter.DomainAndUsername?>) = p1.value!!
}
