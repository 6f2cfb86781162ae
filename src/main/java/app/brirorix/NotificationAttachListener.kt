/*
 * Ties a notification view's window attachment to its presenter. On attach, it copies the
 * presenter's state onto the view, but only while that state is showing. On detach, it asks the
 * presenter to remove the view.
 */
package app.brirorix

import android.view.View
import com.ixnolor.android.core.application.util.impl.floating_notification.DefaultBriroRixPresenter

internal class NotificationAttachListener(
    private val presenter: DefaultBriroRixPresenter,
    private val notification: BriroRixView,
) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) {
        // Re-applies the presenter's state to a view that comes back while a notification is showing.
        if (presenter.state.isShowing) {
            // This replaces the random id from the view's constructor, so the view matches the
            // presenter's state.
            notification.id = presenter.state.id
            notification.message = presenter.state.message
            notification.iconResId = presenter.state.iconResId
            notification.setDismissable(presenter.state.isDismissable)
            notification.isShowing = presenter.state.isShowing
        }
    }

    override fun onViewDetachedFromWindow(v: View) {
        presenter.removeView(notification)
    }
}
