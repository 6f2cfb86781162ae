package app.profile2

import android.view.ViewTreeObserver
import java.lang.ref.WeakReference

/**
 * Runs once after the profile header is laid out: unregisters itself from the fragment's view
 * tree, holding the fragment only weakly.
 */
class ProfileLayoutListener(
    outer: ProfileFragment,
    private val fragment: WeakReference<ProfileFragment>,
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        fragment.get()?.view?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
    }
}
