/*
 * Writes the given editing state into the content state and returns it unchanged, so it can sit
 * inside a mapping chain.
 */
package app.assignment

import app.assignment.AssignmentContentViewModel.EditingState
import kotlin.jvm.internal.Lambda

class ReplyTypeSetter(private val owner: AssignmentContentViewModel) :
    Lambda<EditingState>(1), Function1<EditingState, EditingState> {
    override fun invoke(discussionEntity: EditingState): EditingState {
        owner.contentState.editingState = discussionEntity
        return discussionEntity
    }
}
