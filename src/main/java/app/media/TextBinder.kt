/*
 * Declares binding text into a TextView, optionally with links and click or long-press callbacks.
 */
package app.media

import android.widget.TextView

interface TextBinder {
    fun bind(
        text: String,
        view: TextView,
        enableLinks: Boolean,
        scope: androidx.lifecycle.LifecycleCoroutineScope,
        onLinkClick: (() -> Unit)? = null,
        onLinkLongPress: (() -> Unit)? = null
    )
}
