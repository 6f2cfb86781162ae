/*
 * Stores the given message in the fragment's view model state when invoked.
 */
package app.messages2

import app.course.messages.MessageItem

class MessageAssigner(val fragment: MessageSingleFragment, val message: MessageItem) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.state.message = message
    }
}
