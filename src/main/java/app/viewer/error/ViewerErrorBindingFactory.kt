/*
 * Binds an already inflated view to the error page's generated binding; ViewerErrorFragment passes
 * it to its viewBinding delegate.
 */
package app.viewer.error

import android.view.View
import com.ixnolor.android.application.databinding.FragmentViewerErrorMessageBinding

object ViewerErrorBindingFactory : (View) -> FragmentViewerErrorMessageBinding {

    override fun invoke(view: View) = FragmentViewerErrorMessageBinding.bind(view)
}
