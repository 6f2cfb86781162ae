/*
 * Lays out the fragment's reply area for each new editing state, through a weak reference so
 * nothing happens once the fragment is gone. It first sets the cancel button and the toolbar, then
 * arranges the controls for the given state, and finally clears the fragment's restored flag.
 * Because of that reset, the flag only affects the first state handled after it has been set.
 */
package app.assignment

import android.view.View
import app.assignment.AssignmentContentViewModel.EditingState
import com.ixnolor.android.application.R
import kotlin.jvm.internal.Lambda
import java.lang.ref.WeakReference

/**
 * Updates the reply controls whenever the editing state changes
 */
class ReplyStateObserver (
    val viewRef: WeakReference<UnitAssignmentFragment>
) : Lambda<Unit>(1),
    Function1<EditingState, Unit> {
    override fun invoke(discussionEntity: EditingState) {
        val fragment = viewRef.get()
        if (fragment != null) {
            fragment.getCancelButton()?.visibility = if (discussionEntity != EditingState.NONE) View.VISIBLE else View.GONE
            fragment.updateToolbarState(discussionEntity)
            when (discussionEntity) {
                // NONE and FILE both show the submit state, but only NONE passes the restored flag
                // through.
                EditingState.NONE -> {
                    fragment.showSubmitState(fragment.isRestored)
                }

                EditingState.TEXT -> {
                    // The restored flag is used as the animate argument; it is read here, before
                    // the reset at the end of the method.
                    val shouldAnimate = fragment.isRestored
                    fragment.binding.groupPermissions.visibility = View.GONE
                    fragment.binding.groupBottomControls.visibility = View.VISIBLE
                    fragment.getReplyButton()?.visibility = View.VISIBLE
                    with(fragment) { fragment.binding.editTextYourAnswer.animateToPreview(
                        shouldAnimate,
                        fragment.binding.buttonText,
                        FileNameLabelUpdater(fragment)
                    ) }
                }

                EditingState.FILE -> {
                    fragment.showSubmitState(false)
                }

                EditingState.CAMERA -> {
                    // Without camera availability, the permission-denied message is shown instead
                    // of the submit layout.
                    if (fragment.captureController.isAvailable("android.permission.CAMERA")) {
                        fragment.showSubmitState(false)
                    } else {
                        fragment.showPermissionsDenied()
                    }
                }

                EditingState.AUDIO -> {
                    val shouldAnimate = fragment.isRestored
                    val binding = fragment.binding
                    binding.groupPermissions.visibility = View.GONE
                    fragment.binding.groupBottomControls.visibility = View.VISIBLE
                    with(fragment) { fragment.binding.groupPlayerRecorder.animateToPreview(
                        shouldAnimate,
                        fragment.binding.buttonAudio,
                        RecorderSetupAction(fragment)
                    ) }
                }

                // The checks run in the order completed, failed, pending, so a reply marked both
                // completed and failed shows the completed state with true.
                EditingState.PENDING -> {
                    if (fragment.isCompleted){
                        fragment.showCompletedState(true)
                    } else {
                        if (fragment.isFailed){
                            fragment.showCompletedState(false)
                        } else {
                            // Only a pending reply gets the pending status text and an enabled
                            // modify-answer button; any other reply falls back to the plain submit
                            // state.
                            if (fragment.isPending){
                                fragment.binding.groupPermissions.visibility = View.GONE
                                fragment.binding.groupBottomControls.visibility = View.VISIBLE
                                val bottom = fragment.binding

                                bottom.textAnswerStatus.text =
                                    fragment.getText(R.string.assignments_status_pending)

                                bottom.groupButtonInstructorReply.visibility = View.GONE
                                bottom.groupButtonModifyAnswer.visibility = View.VISIBLE
                                bottom.buttonModifyAnswer.isEnabled = true
                                with(fragment) { bottom.buttonsModifyAnswer.animateToPreview() }
                            }  else {
                                fragment.showSubmitState(false)
                            }
                        }
                    }
                    // Runs after every PENDING branch, so the reply button stays hidden whichever
                    // status was shown.
                    fragment.getReplyButton()?.visibility = View.GONE
                }
            }
            // The flag is reset even for states that never read it, such as FILE and CAMERA.
            fragment.isRestored = false
        }
    }
}
