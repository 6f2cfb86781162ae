/*
 * Re-evaluates whether the send button can be used, on each text change.
 */
package app.quiz.submit

class SendButtonEnabler(private val fragment: PostScreen) : (String) -> Unit {

	override fun invoke(it: String) {
		fragment.binding.apply {
			// A non-blank message is required, and a non-blank title is also required while
			// creating a discussion. For example, a title of "  " trims to empty and disables
			// send.
			val isEnabled = editTextMessage.getText()
				.toString().trim().length > 0 && (editTextTitle.getText()
				.toString().trim().length > 0 || !fragment.isCreatingDiscussion())
			composerView.buttonSend.isClickable = isEnabled
			composerView.buttonSend.isEnabled = isEnabled
		}
	}
}
