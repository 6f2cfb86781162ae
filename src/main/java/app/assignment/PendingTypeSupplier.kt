/*
 * Ignores its Unit input and always returns the PENDING editing state; one shared instance is
 * exposed through the companion object.
 */
package app.assignment

import app.assignment.AssignmentContentViewModel.EditingState
import kotlin.jvm.internal.Lambda

class PendingTypeSupplier : Lambda<EditingState>(1),
    Function1<Unit, EditingState> {
    companion object {
        @JvmField
        val instance = PendingTypeSupplier()
    }

    override fun invoke(discussionEntity: Unit): EditingState {
        return EditingState.PENDING
    }
}
