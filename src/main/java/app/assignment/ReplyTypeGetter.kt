/*
 * Ignores its Unit input and reads the editing state currently held in the view model's content
 * state.
 */
package app.assignment

import app.assignment.AssignmentContentViewModel.EditingState
import kotlin.jvm.internal.Lambda

class ReplyTypeGetter(private val owner: AssignmentContentViewModel) :
    Lambda<EditingState>(1), Function1<Unit, EditingState> {
    override fun invoke(discussionEntity: Unit): EditingState {
        return owner.contentState.editingState
    }
}
