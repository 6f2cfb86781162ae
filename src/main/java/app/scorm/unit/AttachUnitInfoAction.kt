/*
 * Stores the given unit info in the fragment's view model state and rebases its context wrapper
 * onto the activity, or the application when detached.
 */
package app.scorm.unit

internal class AttachUnitInfoAction(
  private val fragment: UnitEmptyFragment,
  private val unitInfo: ScormUnitViewModel.UnitInfo,
) : Function0<Unit> {
  override fun invoke() {
    fragment.viewModel.state.unitInfo = unitInfo
    fragment.viewModel.state.contextWrapper.setBaseContext(fragment.activity ?: fragment.viewModel.application)
  }
}
