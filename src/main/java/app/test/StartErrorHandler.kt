/*
 * Shows the outcome of a failed test start. It first clears the password loading state and hides
 * the status image for any result. An Error result logs a warning and opens a dialog.
 * WrongPassword marks the password field with a not-passed icon and turns the bottom bar red. Any
 * other result gets only the reset.
 */
package app.test

import android.view.View
import com.ixnolor.android.application.R
import content.ContentClassifierResult
import unit.StyleCodes

class StartErrorHandler(
  private val fragment: TestUnitFragment
) : (ContentClassifierResult) -> Unit {

  override operator fun invoke(result: ContentClassifierResult) {
    // These resets run before the type check, so even an unhandled result type leaves the spinner
    // and icon cleared.
    this.fragment.setPasswordLoading(false)
    this.fragment.binding.imagePasswordStatus.visibility = View.GONE

    if (result is ContentClassifierResult.Error) {
      // The message depends on whether a snapshot was attached. With an attachment id, the warning
      // includes that id and the dialog shows the snapshot error. Otherwise it logs result.kind
      // and shows the general initiation error.
      val testEvidenceId = this.fragment.getState().cameraAttachmentHelper.currentAttachment?.id
      val message = if (testEvidenceId != null) {
        this.fragment.logger.reportWarning("Error initiating test with test_evidence_id: $testEvidenceId)", null)
        this.fragment.getString(R.string.test_error_snapshot)
      } else {
        this.fragment.logger.reportWarning("General error initiating test: ${result.kind})", null)
        this.fragment.getString(R.string.test_error_initiation)
      }

      this.fragment.dialog.createDialog(
        message,
        this.fragment.getString(R.string.test_error_cannot_start),
      )
    } else if (result is ContentClassifierResult.WrongPassword) {
      // Focus returns to the password field so the user can retype at once.
      this.fragment
        .binding
        .passwordInput
        .requestFocus()

      this.fragment
        .binding
        .imagePasswordStatus
        .setImageResource(R.drawable.ic_ribbon_not_passed)

      this.fragment
        .binding
        .imagePasswordStatus
        .visibility = View.VISIBLE

      // bottomBar may be null. The text and red style are then skipped, while the icon still
      // appears.
      this.fragment
        .bottomBar
        ?.showButtonTextRes(
          R.string.test_start_error_wrong_password,
          false,
        )
      this.fragment
        .bottomBar
        ?.applyStyle(
          StyleCodes.red,
        )
    }
  }
}
