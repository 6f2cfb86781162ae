/*
 * Identity mapping that passes refresh parameters through unchanged to viewsHandler.
 */
package app.sharedfiles

import app.sharedfiles.SharedFilesViewModel.RefreshParams

object RefreshParamsPassthrough : (RefreshParams) -> RefreshParams {

    override fun invoke(params: RefreshParams) = params
}
