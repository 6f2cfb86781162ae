/*
 * Refreshes the fragment's completion button on each completion status, ignoring the status value
 * and any error thrown.
 */
package app.scorm.unit

internal class CompletionStatusHandler(private val fragment: UnitEmptyFragment) : Function1<ScormUnitViewModel.CompletionStatus, Unit> {
  override fun invoke(completionStatus: ScormUnitViewModel.CompletionStatus) {
    try {
      fragment.updateCompletionButton()
    } catch (e: Throwable) {
      // Errors are ignored.
    }
  }
}
