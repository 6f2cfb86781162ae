/*
 * Removes a pre-draw listener from a view's tree observer once the owner's lifecycle is being
 * destroyed, then unregisters itself from that lifecycle so it gets no further events.
 */
package com.ixnolor.android.core.application.util.view

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.player.ui.VisibilityWatcher

class KeyboardVisibilityObserver(
        private val view: View, private val listener: VisibilityWatcher,
        val owner: LifecycleOwner
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Only events whose target state is DESTROYED, that is ON_DESTROY, trigger cleanup; every
        // other event is ignored.
        when (event.targetState) {
            Lifecycle.State.DESTROYED -> {
                try {
                    view.viewTreeObserver
                            ?.removeOnPreDrawListener(listener)
                    owner.lifecycle.removeObserver(this)
                } catch (e: Throwable) {
                    // failures during cleanup are ignored
                }
            }
            else                      -> {
            }
        }
    }
}
