/*
 * Fills the single-message screen from one message each time it is called. The message's folder
 * sets the fragment's inbox mode first, and every later step reads that flag back: it shows or
 * hides the reply controls, picks the toolbar title, and either schedules focusing the reply input
 * or hides it. The sender, date, title, attachment and formatted HTML body are bound last.
 */
package app.messages2

import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import app.course.messages.MessageItem
import app.messages.MessageFolder
import androidx.core.view.isVisible
import com.ixnolor.android.application.R

class MessageRenderer(val fragment: MessageSingleFragment) : (MessageItem) -> Unit {
    override fun invoke(message: MessageItem) {
        fragment.inboxMode = message.folder == MessageFolder.inbox
        with(fragment.binding.groupReply) {
            this.visibility = if (fragment.inboxMode) View.VISIBLE else View.GONE
        }
        with(fragment.binding.toolbarAttachment) {
            this.visibility = if (fragment.inboxMode) View.VISIBLE else View.GONE
        }
        with(fragment.binding.scrollview) {
            val params = layoutParams as ViewGroup.MarginLayoutParams
            // Outside inbox mode the scroll view's bottom margin is zeroed; in inbox mode the
            // existing margin is left as it is.
            if (!fragment.inboxMode) {
                params.bottomMargin = 0
            }
            layoutParams = params
        }
        fragment.binding.toolbar.title = if (fragment.inboxMode) fragment.getString(R.string.message_reply_title) else fragment.getString(R.string.message_no_reply_title)
        if (fragment.inboxMode) {
            // Focus is requested one second later on the main thread, not at once.
            Handler(Looper.getMainLooper()).postDelayed(FocusInputAction(fragment), 1000L)
        } else fragment.hideReplyInput()
        fragment.binding.apply {
            fragment.imageLoader.load(message.avatarUrl, imageViewSender)
            imageViewSender.isVisible = true
            // For sent messages the line reads the localized prefix, a space and the recipients;
            // any other folder shows the sender name.
            textViewSender.text = if (message.folder == MessageFolder.sent) root.context.resources.getString(R.string.message_to) + " " + message.recipientsText else message.getSenderName()
            textViewDate.text = fragment.dateFormatter.formatShort(message.timestamp)
            textViewTitle.text = message.title
            // A null or empty attachment URL hides the attachment view.
            messageAttachmentView.visibility = if (message.attachmentUrl.isNullOrEmpty()) View.GONE else View.VISIBLE
            messageAttachmentView.setName(message.courseTitle ?: "")
            webView.loadDataWithBaseURL(null, fragment.htmlFormatter.formatText(message.body), "text/html", "utf-8", null)
        }
    }
}
