/*
 * Focuses the reply field if the fragment is resumed, and runCatching swallows any exception
 * thrown on the way.
 */
package app.messages2

class FocusInputAction(
    private val owner: MessageSingleFragment
) : Function0<Unit> {
    override operator fun invoke() {
        runCatching {
            with(owner) {
                if (isResumed) {
                    binding.editTextReply.requestFocus()
                }
            }
        }
    }

}
