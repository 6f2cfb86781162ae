/*
 * Decides from the current editing state whether a submit is allowed. Text needs a reply that is
 * not blank after AppUtils.trimString, audio needs both the ready flag and a file, and file needs
 * an attachment; NONE, CAMERA and PENDING always give false.
 */
package app.assignment

import app.util4.AppUtils
import app.assignment.AssignmentContentViewModel.EditingState
import kotlin.jvm.internal.Lambda

class SubmitEnabledValidator(private val owner: AssignmentContentViewModel) : Lambda<Boolean>(1),
    Function1<Unit, Boolean> {
    override fun invoke(discussionEntity: Unit): Boolean {
        return when (owner.contentState.editingState) {
            EditingState.NONE -> false
            EditingState.TEXT -> !AppUtils.trimString(owner.contentState.textReply).isBlank()
            EditingState.CAMERA -> false
            EditingState.AUDIO -> owner.contentState.audioFileAndState.let { it.isReady && it.file != null }
            EditingState.FILE -> owner.contentState.attachment != null
            EditingState.PENDING ->false
        }
    }
}
