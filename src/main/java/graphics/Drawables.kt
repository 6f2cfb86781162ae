package graphics

import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable

/** Starts the drawable's animation when it has one (an animated vector or animation list). */
fun Drawable.startAnimation() {
    (this as? Animatable)?.start()
}

/** Stops the drawable's animation when it has one. */
fun Drawable.stopAnimation() {
    (this as? Animatable)?.stop()
}
