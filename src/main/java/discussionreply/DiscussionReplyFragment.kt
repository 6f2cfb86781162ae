/*
 * Connects the reply screen's views to the send task of the view model. Typing decides whether the
 * send button works. Each send click becomes a message body given to the task, and the task's
 * output, loading state and errors drive navigation, the spinner and error dialogs. replyingTo
 * should already be set, as DiscussionReplyAssigner does, because onViewCreated reads its body
 * only once.
 */
package discussionreply

import android.os.Bundle
import android.view.View
import androidx.core.text.HtmlCompat
import app.discussion3.DiscussionListViewModel
import app.media.DialogBuilder
import app.messages.model.MessageBody
import app.rx.asSafeFlow
import app.task.BaseFragment
import com.ixnolor.android.application.R
import com.ixnolor.android.application.databinding.FragmentDiscussionReplyBinding
import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxbinding4.widget.textChanges
import com.zhuinden.fragmentviewbindingdelegatekt.FragmentViewBindingDelegate
import io.reactivex.rxjava3.kotlin.addTo
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import reply.ReplyFragment

/**
 * DISCUSSION_COMMENT: answers a post of a discussion (text and an attachment). On success the
 * discussion screen is told to reload and this screen closes.
 */
class DiscussionReplyFragment : BaseFragment(R.layout.fragment_discussion_reply) {
    val dialogManager: DialogBuilder by inject()

    /**
     * Binds the views of the fragment's own layout; it is used only in onViewCreated.
     */
    val binding by FragmentViewBindingDelegate(this, FragmentDiscussionReplyBinding::bind)
    val viewModel by viewModel<ReplyFragment>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyWindowInsets(binding.containerReply, null)
        binding.toolbar.leftButton.setOnClickListener { navigateBack() }
        // The body is rendered as HTML in legacy mode; if replyingTo or its body is null, the text
        // is set to null.
        binding.textViewReplyingTo.text = viewModel.replyingTo?.body?.let { HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY) }

        // Send works only when the trimmed text is non-empty; for example, a reply of three spaces
        // keeps the button disabled and not clickable.
        binding.editTextReply.textChanges().subscribe { text ->
            val enabled = text.toString().trim().isNotEmpty()
            binding.toolbarAttachment.buttonSend.isEnabled = enabled
            binding.toolbarAttachment.buttonSend.isClickable = enabled
        }.addTo(disposables)

        val task = viewModel.sendTask
        // Only a true output acts. It passes the answered post's answerId, or 0 without one, under
        // REPLY_REQUEST_KEY, then navigates; false is ignored.
        task.output.asSafeFlow().subscribeOnNext { posted ->
            if (posted) {
                viewModel.router.putArgument(DiscussionListViewModel.REPLY_REQUEST_KEY, viewModel.replyingTo?.answerId ?: 0)
                viewModel.router.navigate()
            }
        }.addTo(disposables)
        // Text and attachments are read at click time, and the text is trimmed again, so leading
        // and trailing blanks are never sent.
        task.run(binding.toolbarAttachment.buttonSend.clicks().map {
            MessageBody(binding.editTextReply.text.toString().trim(), binding.toolbarAttachment.attachments)
        }.asSafeFlow())
        // The keyboard is dismissed when loading starts, and the spinner stays visible until
        // loading ends.
        task.isLoading.subscribeOnNext { loading ->
            if (loading) dismissKeyboard()
            binding.progressSpinner.visibility = if (loading) View.VISIBLE else View.GONE
        }.addTo(disposables)
        // Only triggers whose value is not null reach the dialog, and that value is cast to
        // Throwable before it is shown.
        task.triggers.filter { it.value != null }.subscribeOnNext { dialogManager.buildError(it.value as Throwable) }.addTo(disposables)
    }
}
