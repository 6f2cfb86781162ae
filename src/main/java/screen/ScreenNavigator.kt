/*
 * Declares how screens are created, shown, replaced, attached and popped, and exposes a stream of
 * weak fragment references. A Destination selects the root, a default, or a given screen id as the
 * target. Most showing and navigating calls default to the root destination.
 */
package screen

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.screen.ScreenRequest
import io.reactivex.rxjava3.core.Observable
import java.lang.ref.WeakReference

interface ScreenNavigator {

    sealed class Destination {
        object RootDestination : Destination()
        object DefaultDestination : Destination()
        data class ScreenDestination(val screenId: ScreenId) : Destination() {
            /**
             * Prints only the id as Screen(id=…), so the output depends on the ScreenId's own
             * toString.
             */
            override fun toString(): String = "Screen(id=$screenId)"
        }
    }

    /**
     * Because the references are weak, observers can see fragments without keeping them reachable.
     */
    val fragmentRefs: Observable<WeakReference<Fragment>>
    fun createScreen(name: String, callback: (Any) -> Unit): ScreenHandle
    fun navigate(destination: Destination = Destination.RootDestination)
    /**
     * Calling this without a destination targets the root, just as navigate() does with no
     * argument.
     */
    fun show(screen: ScreenSpec, destination: Destination = Destination.RootDestination)
    fun showAll(screens: Array<ScreenSpec>, destination: Destination)
    fun replace(screen: ScreenSpec, destination: Destination)
    fun attach(config: ScreenConfig, screen: ScreenSpec)
    fun popTo(manager: FragmentActivity, containerId: Int)
    fun clear()
    fun putArgument(key: String, value: Any)

    /**
     * Leaves the current screen (the same as [navigate] to the root destination).
     */
    fun show()

    /**
     * Opens the screen a request names on top of the current one.
     */
    fun launchDomainScreen(request: ScreenRequest)

}
