/*
 * A click handler that deliberately does nothing, for views that need a listener.
 */
package app.ilt.sessions

import android.view.View

object NoOpClickHandler : (View) -> Unit {

    override fun invoke(view: View) = Unit
}
