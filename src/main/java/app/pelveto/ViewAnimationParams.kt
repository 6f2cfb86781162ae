/*
 * Holds an animation duration and the function that applies each frame's value to a view.
 */
package app.pelveto

import android.view.View

class ViewAnimationParams(
        var duration: Int,
        var updater: (View, Int) -> Unit
)
