package app.factory

import app.client.upgrade.ClientTooOldFragment

/**
 * AppFlowPresenter uses this when the CLIENT_TOO_OLD event replaces the route.
 */
object ClientTooOldScreenFactory : Function0<Any> {
    override fun invoke(): Any = ClientTooOldFragment()
}
