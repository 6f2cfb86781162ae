/*
 * Ignores its Unit input and always returns the TEXT editing state, with one shared instance held
 * in the companion object.
 */
package app.assignment

import app.assignment.AssignmentContentViewModel.EditingState
import kotlin.jvm.internal.Lambda

/**
 * Supplies the text editing state.
 */
class TextTypeSupplier : Lambda<EditingState>(1),
    Function1<Unit, EditingState> {
    companion object {
        @JvmField
        val instance: TextTypeSupplier = TextTypeSupplier()
    }

    override fun invoke(discussionEntity: Unit): EditingState {
        return EditingState.TEXT
    }
}
