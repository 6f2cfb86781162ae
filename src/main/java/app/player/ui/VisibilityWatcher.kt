/*
 * Checks the root window insets on every pre-draw pass and calls back only when IME visibility
 * flips.
 */
package app.player.ui

import android.view.View
import android.view.ViewTreeObserver
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

// Reports changes of the soft keyboard's visibility before each draw
class VisibilityWatcher(
    private val view: View,
    private val callback: (value: Boolean) -> Unit
) : ViewTreeObserver.OnPreDrawListener {

    private var lastVisible = false

    override fun onPreDraw(): Boolean {
        // With no insets yet, the pass is skipped and lastVisible is left unchanged; returning
        // true never blocks drawing.
        val visible = ViewCompat.getRootWindowInsets(view)?.isVisible(WindowInsetsCompat.Type.ime()) ?: return true
        if (visible != lastVisible) {
            callback.invoke(visible)
        }
        lastVisible = visible
        return true
    }
}
