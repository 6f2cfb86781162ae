/*
 * Reacts to refresh state changes by showing or hiding the profile container, updating the
 * fragment's shared hasScrolled flag and resetting the scroll position.
 */
package app.profile

import android.view.View
import app.feedback.BaseAnswerState

class LoadingStateHandler(private val profile:ProfileFragment):
    Function4<BaseAnswerState, Int, Boolean, Throwable?, Unit> {

    override fun invoke(state:BaseAnswerState, i:Int, loading:Boolean, error:Throwable?) {
        val container = profile.binding.profileContainer
        // Visibility is computed from the old hasScrolled, before the next line changes it.
        container.visibility = if (error == null &&
            (!profile.hasScrolled || !loading)) View.VISIBLE else View.GONE
        // The flag becomes true on any error, or when it was already true and i is 0.
        profile.hasScrolled = !(error == null && (!profile.hasScrolled || i != 0))
        if (loading && profile.hasScrolled) {
            container.scrollY = -container.height
        }
    }
}
