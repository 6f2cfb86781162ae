/*
 * Expands the draggable exit button every time this function object is invoked.
 */
package app.player.ui

import com.ixnolor.android.core.application.util.view.DraggableExitButton

class ExitButtonShower(
    private val button: DraggableExitButton
) : () -> Unit {

    override fun invoke() {
        button.setExpanded(expanded = true)
    }
}
