/*
 * True only when the wrapped switch-user details are not null; pairs with UnwrapSwitchUserDetails.
 */
package app.maintabs

import app.factory.AppFlowPresenter
import nullable.Nullable

internal object HasSwitchUserDetails : (Nullable<AppFlowPresenter.DomainAndUsername?>) -> Boolean {

    override fun invoke(p1: Nullable<AppFlowPresenter.DomainAndUsername?>) = p1.value != null
}
