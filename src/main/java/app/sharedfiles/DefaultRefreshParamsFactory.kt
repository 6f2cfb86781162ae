/*
 * Turns every refresh event into a forced server reload marked as triggered by the user.
 */
package app.sharedfiles

import app.sharedfiles.SharedFilesViewModel.RefreshParams

object DefaultRefreshParamsFactory : (Unit) -> RefreshParams {

    override fun invoke(unit: Unit) = RefreshParams(reload = true, triggeredByUser = true)
}
