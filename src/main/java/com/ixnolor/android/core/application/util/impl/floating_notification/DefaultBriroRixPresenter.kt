package com.ixnolor.android.core.application.util.impl.floating_notification

import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.brirorix.BriroRixView
import app.brirorix.NotificationAttachListener
import app.brirorix.dismissAfterCountdown
import app.media.Dismissable
import app.media.StateRenderer
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.lang.ref.WeakReference

/**
 * Shows one floating notification at a time over the activity's content: a message, an optional
 * icon and dismiss button, dismissed after its duration unless persistent.
 */
class DefaultBriroRixPresenter : Dismissable.DialogFactory, KoinComponent {

    /** What the notification shows; a view that is attached again takes it over. */
    data class State(
        var id: String = "",
        var message: CharSequence = "",
        var iconResId: Int? = null,
        var isDismissable: Boolean = false,
        var isShowing: Boolean = false
    )

    val state = State()
    val stateRenderer: StateRenderer by inject()

    /** The running countdown of the notification shown; null when none runs. */
    var dismissJob: Job? = null
    /** The last second the countdown finished. */
    var currentTick: Int = 0

    private var activityRef = WeakReference<AppCompatActivity>(null)
    private var current: BriroRixView? = null
    private var onDismiss: ((Dismissable) -> Unit)? = null

    override fun build(
        title: CharSequence,
        icon: Int?,
        allowDismiss: Boolean,
        duration: Long?,
        id: String,
        previous: Dismissable?,
        blockInteractions: Boolean,
        persistent: Boolean
    ): Dismissable {
        previous?.dismiss()
        state.id = id
        state.message = title
        state.iconResId = icon
        state.isDismissable = allowDismiss
        val activity = activityRef.get() ?: return NONE
        val notification = current ?: BriroRixView(activity, null).also { view ->
            view.presenter = this
            view.addOnAttachStateChangeListener(NotificationAttachListener(this, view))
            current = view
        }
        notification.id = id
        notification.message = title
        notification.iconResId = icon
        notification.setDismissable(allowDismiss)
        notification.binding.notificationDismissButton.setOnClickListener { notification.dismiss() }
        show(activity, notification)
        dismissJob?.cancel()
        dismissJob = if (!persistent && duration != null) {
            activity.lifecycleScope.launch { dismissAfterCountdown(duration, this@DefaultBriroRixPresenter, notification) }
        } else {
            null
        }
        return notification
    }

    /** Remembers the activity; a notification view given here is put over its content and shown. */
    override fun show(activity: AppCompatActivity, dialog: Dismissable?) {
        activityRef = WeakReference(activity)
        val view = dialog as? BriroRixView ?: return
        if (view.parent == null) {
            val content = activity.findViewById<ViewGroup>(android.R.id.content) ?: return
            content.addView(view, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT))
        }
        view.translationX = 0f
        view.isShowing = true
        state.isShowing = true
        stateRenderer.setVisible(true)
    }

    override fun setOnDismissCallback(callback: (Dismissable) -> Unit) {
        onDismiss = callback
    }

    /** Takes a dismissed notification off the screen. */
    fun removeView(view: BriroRixView) {
        // Removing the view detaches it, which calls here again: only the first call acts.
        if (current !== view) return
        current = null
        state.isShowing = false
        (view.parent as? ViewGroup)?.removeView(view)
        onDismiss?.invoke(view)
    }

    private companion object {
        /** Returned while no activity is known: there is nothing to dismiss. */
        val NONE = object : Dismissable {
            override fun dismiss() {}
        }
    }
}
