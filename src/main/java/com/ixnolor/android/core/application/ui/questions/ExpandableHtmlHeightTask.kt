package com.ixnolor.android.core.application.ui.questions

import java.lang.ref.WeakReference

/**
 * Refreshes the layout of the referenced [ExpandableHtmlView], if it still exists, and notifies its
 * height change listener.
 *
 * @property htmlViewRef the weak reference to the [ExpandableHtmlView]
 */
class ExpandableHtmlHeightTask(private val htmlViewRef: WeakReference<ExpandableHtmlView>) : () -> Unit {
    override fun invoke() {
        htmlViewRef.get()?.updateLayout()
        // The reference is read again, so if the view is collected between calls, the listener is
        // skipped.
        htmlViewRef.get()?.onHeightChanged?.invoke()
    }
}
