/*
 * Error callback for the WebView loader: only a timeout has an effect, and only while the fragment
 * is still reachable.
 */
package app.unit3

import app.course2.AccessState
import app.media.WebViewError
import java.lang.ref.WeakReference
import unit.UnitContainerFragment

class ParentCallbackAction(private val fragmentRef : WeakReference<UnitEmptyFragment>) : (WebViewError) -> Unit {
    override fun invoke(p1: WebViewError) {
        fragmentRef.get()?.also { fragment ->
            when (p1) {
                WebViewError.AbortError -> {}
                is WebViewError.UnknownError -> {}
                // A timeout asks the parent, when it is a UnitContainerFragment, to show the
                // animation built by progressRepository.
                WebViewError.TimeoutError -> {
                    (fragment.parentFragment as? UnitContainerFragment)?.showFragment(
                        fragment.progressRepository
                            .createSizeAnimation())
                }
                else -> {}
            }
        }
    }

}
