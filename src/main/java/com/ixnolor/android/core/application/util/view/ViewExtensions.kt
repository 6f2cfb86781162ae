package com.ixnolor.android.core.application.util.view

import android.content.res.ColorStateList
import android.view.View
import android.widget.ProgressBar
import androidx.lifecycle.findViewTreeLifecycleOwner
import app.player.ui.VisibilityWatcher

/**
 * Tints the bar's progress with the first colour and its track with the second.
 */
fun ProgressBar.applyThemeResources(progressColor: Int, backgroundColor: Int) {
    progressTintList = ColorStateList.valueOf(progressColor)
    progressBackgroundTintList = ColorStateList.valueOf(backgroundColor)
}

/**
 * Calls back with the soft keyboard's visibility whenever it changes, until the view's lifecycle
 * owner is destroyed. Without a lifecycle owner nothing is registered.
 */
fun View.doWhenKeyboardVisibilityChanges(callback: (Boolean) -> Unit) {
    val owner = findViewTreeLifecycleOwner() ?: return
    val watcher = VisibilityWatcher(this, callback)
    viewTreeObserver.addOnPreDrawListener(watcher)
    owner.lifecycle.addObserver(KeyboardVisibilityObserver(this, watcher, owner))
}

/**
 * Shows or hides the view; animated, it fades in or out.
 */
fun View.setVisible(visible: Boolean, animate: Boolean) {
    animate().cancel()
    if (!animate) {
        alpha = 1f
        visibility = if (visible) View.VISIBLE else View.GONE
        return
    }
    if (visible) {
        if (visibility != View.VISIBLE) alpha = 0f
        visibility = View.VISIBLE
        animate().alpha(1f)
    } else {
        animate().alpha(0f).withEndAction { visibility = View.GONE }
    }
}
