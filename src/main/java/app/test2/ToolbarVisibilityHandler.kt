/*
 * Hides the fragment's bottom toolbar when the flag is true and shows it when the flag is false.
 */
package app.test2

import android.view.View

class ToolbarVisibilityHandler(private val fragment: TestFragment) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        fragment.binding.toolbarBottom.visibility = if (!p1) View.VISIBLE else View.GONE
    }
}
