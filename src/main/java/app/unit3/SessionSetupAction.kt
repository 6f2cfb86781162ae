/*
 * Stores the unit request and its craft URL in the session, then rebinds the session context
 * wrapper to activity or app context.
 */
package app.unit3

import app.unit3.CraftWebController.UnitInfo

class SessionSetupAction(
    private val owner: UnitEmptyFragment,
    private val request: UnitInfo
) : () -> Unit {
    override fun invoke() {
        owner.state.session.unitInfo = request
        owner.state.session.url = request.craft?.url

        val ctx = owner.activity ?: owner.state.appContext
        owner.state.session.contextWrapper.setBaseContext(ctx)
    }

}
