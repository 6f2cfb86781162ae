package com.ixnolor.android.core.application.ui.questions

import java.lang.ref.WeakReference

/**
 * Refreshes the layout of the referenced [ExpandableHtmlView], if it still exists.
 *
 * @property htmlViewRef the weak reference to the [ExpandableHtmlView]
 */
class ExpandableHtmlRefreshTask(private val htmlViewRef: WeakReference<ExpandableHtmlView>) : () -> Unit {
    /**
     * Does nothing once the view has been garbage collected.
     */
    override fun invoke() {
        htmlViewRef.get()?.updateLayout()
    }
}
