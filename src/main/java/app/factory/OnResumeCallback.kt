/*
 * Ignores its Unit argument and clears the presenter's pending force-sign-out flag, but only once
 * the activity is at least RESUMED; otherwise it changes nothing.
 */
package app.factory

import androidx.lifecycle.Lifecycle
import com.ixnolor.android.core.application.ui.MainActivity

internal class OnResumeCallback(private val activity: MainActivity) : Function1<Unit, Unit> {

    override fun invoke(param: Unit) {
        if (activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            activity.appFlowPresenter.state.isPendingForceSignOutHandling = false
        }
    }
}
