package app.assignment

/**
 * A lambda class that updates the assignment text reply state.
 *
 * @property state The [AssignmentContentViewModel] instance managing the UI state.
 */
internal class NameInputHandler(private val state: AssignmentContentViewModel) :
    (String) -> Unit {

    /**
     * Updates the assignment text reply state with the provided [text].
     *
     * @param text The new reply text.
     */
    override fun invoke(text: String) {
        // Each edit overwrites the stored reply, so the view model holds only the latest text.
        state.contentState.textReply = text
    }
}
