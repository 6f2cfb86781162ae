/*
 * Lets a ViewGroup property find the ToolbarAttachmentViewModel of the fragment hosting the view,
 * caching it once found.
 */
package app.toolbar

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.findFragment
import org.koin.androidx.viewmodel.ext.android.getViewModel
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

internal class ToolbarViewDelegate : ReadOnlyProperty<ViewGroup, ToolbarAttachmentViewModel?> {

    private var cachedViewModel: ToolbarAttachmentViewModel? = null

    override fun getValue(thisRef: ViewGroup,
                          property: KProperty<*>
    ): ToolbarAttachmentViewModel? {
        var cachedViewModel = cachedViewModel
        // While nothing is cached, the lookup is retried on each read. A view not yet inside a
        // fragment yields null now and can succeed on a later read.
        if (cachedViewModel == null) {
            val fragment: Fragment? = try {
                thisRef.findFragment()
            } catch (e: Throwable) {
                null
            }
            if (fragment == null) {
                cachedViewModel = null
            }
            else {
                cachedViewModel = fragment.getViewModel<ToolbarAttachmentViewModel>(
                        qualifier = null,
                        parameters = null)
            }
            this.cachedViewModel = cachedViewModel
            return cachedViewModel
        }
        return cachedViewModel
    }

}
