/*
 * A FrameLayout that inflates the reusable notification layout into itself and exposes message,
 * icon, dismiss-button visibility and shown state as properties that write straight through to the
 * binding's views. It starts hidden. A DefaultBriroRixPresenter must be assigned before dismiss
 * does anything. Dismiss cancels the presenter's countdown job, slides the view off sideways, and
 * asks the presenter to remove it once the slide ends.
 */
package app.brirorix

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.isVisible
import app.media.Dismissable
import com.ixnolor.android.core.application.util.impl.floating_notification.DefaultBriroRixPresenter
import ui.binding.ReusableNotificationViewBinding
import util.isRtlLocale
import java.util.UUID

class BriroRixView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0,
) : FrameLayout(context, null, defStyleAttr),
    Dismissable {
    var presenter: DefaultBriroRixPresenter? = null
    /**
     * Passing true attaches the inflated layout to this view as its child.
     */
    val binding = ReusableNotificationViewBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Each new view gets a distinct id until NotificationAttachListener copies the presenter's
     * state id into it.
     */
    var id: String = UUID.randomUUID().toString()

    var message: CharSequence
        get() = binding.notificationTextView.text
        set(value) {
            binding.notificationTextView.text = value
        }

    fun setDismissable(dismissable: Boolean) {
        binding.notificationDismissButton.isVisible = dismissable
    }

    var iconResId: Int? = null
        set(resId) {
            field = resId
            // A null id clears the image instead of leaving the previous icon.
            if (resId != null) {
                binding.notificationImageView.setImageResource(resId)
            } else {
                binding.notificationImageView.setImageDrawable(null)
            }
        }

    var duration: Long? = null

    /**
     * This tracks the binding's root visibility, not this FrameLayout's own.
     */
    var isShowing: Boolean
        get() = binding.root.isVisible
        set(value) {
            binding.root.isVisible = value
        }

    init {
        isShowing = false
    }

    override fun dismiss() {
        // The local copy allows a smart cast, because presenter is a mutable property.
        val presenter = presenter
        if (presenter != null) {
            presenter.dismissJob?.cancel()
            // Slides out towards the screen edge, mirrored for right-to-left layouts.
            binding.root.animate()
                .translationX((if (isRtlLocale()) -1.0f else 1.0f) * binding.root.width)
                .setDuration(300L)
                .withEndAction { presenter.removeView(this) }
                .start()
            // This runs straight away, before the 300 ms animation and its removeView have
            // finished.
            presenter.stateRenderer.setVisible(false)
        }
    }
}
