/*
 * Turns every trigger, the initial one included, into a reload marked as user-initiated.
 */
package app.profile

import app.feedback.RefreshController

object ReloadStateMapper:Function1<Unit, RefreshController.DefaultRefreshParams> {
    override fun invoke(it:Unit) =
        RefreshController.DefaultRefreshParams(reload = true,
            triggeredByUser = true)
}
