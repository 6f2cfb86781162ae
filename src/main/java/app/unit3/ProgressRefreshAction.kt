/*
 * Maps each refresh trigger to refresh parameters for the bound unit, always with reload and
 * triggeredByUser false.
 */
package app.unit3

import app.unit3.CraftWebController.UnitInfo

class ProgressRefreshAction(private val request: UnitInfo) : (Unit) -> CraftWebController.RefreshParams {
    override fun invoke(p0: Unit): CraftWebController.RefreshParams {
        return CraftWebController.RefreshParams(
            request,
            reload = false,
            triggeredByUser = false
        )
    }
}
