/*
 * Maps every refresh trigger to refresh params for the same fixed unit, with both flags false.
 */
package app.scorm.unit

internal class UnitStateFactory(private val unitInfo: ScormUnitViewModel.UnitInfo) : Function1<Unit, ScormUnitViewModel.RefreshParams> {
  override fun invoke(unit: Unit): ScormUnitViewModel.RefreshParams = ScormUnitViewModel.RefreshParams(unitInfo, false, false)
}
