/*
 * Wraps FragmentUnitContainerBinding.bind in a function object so it can be passed as a
 * view-binding factory.
 */
package unit

import android.view.View
import ui.binding.FragmentUnitContainerBinding

internal object UnitContainerBinder : (View) -> FragmentUnitContainerBinding {

    override fun invoke(view: View): FragmentUnitContainerBinding {
        return FragmentUnitContainerBinding.bind(view)
    }
}
