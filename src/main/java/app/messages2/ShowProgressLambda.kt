/*
 * While progress shows, it hides the keyboard; when progress stops and the fragment is resumed, it
 * refocuses the reply field. The spinner is shown or gone to match.
 */
package app.messages2

import android.view.View

class ShowProgressLambda(
    private val owner: MessageSingleFragment
) : Function1<@ParameterName("showProgress") Boolean, Unit> {
    override operator fun invoke(showProgress: Boolean) {
        with(owner) {
            if (showProgress) {
                dismissKeyboard()
            } else if (isResumed) {
                binding.editTextReply.requestFocus()
            }

            binding.progressSpinner.visibility = if (showProgress) View.VISIBLE else View.GONE
        }
    }

}
