/*
 * Adapts a Unit-consuming callback so that each emission refreshes the toolbar's visibility.
 */
package app.toolbar

import com.ixnolor.android.core.application.ui.toolbar_attachment.ToolbarAttachment

internal class ToolbarResetAction(private val toolbar: ToolbarAttachment) : ((Unit) -> Unit) {
    override fun invoke(p1: Unit) {
        toolbar.refreshVisibility()
    }
}
