/*
 * Shows one message and, for inbox messages, lets the user write and send a reply. In
 * onViewCreated it wires Rx streams: a message already held in the view model state is emitted
 * ahead of loaded ones, each message is marked seen and rendered, and send clicks are combined
 * with the latest message into replies that the view model's state flow runs. Loading and error
 * streams drive the progress and error display, and each subscription is added to disposables. The
 * toolbar's left button goes through onBackPressed, which guards an unfinished draft with a
 * discard dialog.
 */
package app.messages2

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import app.sharing.CreateOnceFirstSubscriber
import app.rx.SharedStream
import app.rx.asSafeFlow
import app.course.messages.MessageItem
import app.messages.model.MessageBody
import app.media.DialogBuilder
import app.media.DurationFormatter
import app.media.ImageLoader
import app.player.ui.TextProvider
import app.task.BaseFragment
import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxbinding4.widget.textChanges
import com.ixnolor.android.application.R
import com.ixnolor.android.application.databinding.FragmentMessageSingleBinding
import com.zhuinden.fragmentviewbindingdelegatekt.FragmentViewBindingDelegate
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.kotlin.addTo
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class MessageSingleFragment : BaseFragment(R.layout.fragment_message_single) {
    val dialogManager: DialogBuilder by inject()
    val imageLoader: ImageLoader by inject()
    val dateFormatter: DurationFormatter by inject()
    val htmlFormatter: TextProvider by inject()

    val binding by FragmentViewBindingDelegate(this, FragmentMessageSingleBinding::bind)
    val viewModel by viewModel<MessageReplyViewModel>()

    // Only messages from the inbox can be replied to.
    var inboxMode: Boolean = false

    /**
     * Outside inbox mode back is passed up at once and true is returned. In inbox mode false is
     * returned while an attachment uploads, back is passed up when there is neither text nor an
     * attachment, and otherwise a discard dialog is shown whose choices go to DialogBackHandler.
     */
    override fun onBackPressed(): Boolean {
        if (!inboxMode) {
            super.onBackPressed()
            return true
        }
        if (binding.toolbarAttachment.isUploading()) {
            return false
        }
        val text = binding.editTextReply.text
        if (text.isEmpty() && binding.toolbarAttachment.attachments.isEmpty()) {
            super.onBackPressed()
            return true
        }
        // With no context attached no dialog is shown, yet false is still returned.
        val context = getContext()
        if (context != null) {
            dialogManager.setOnClick(DialogBackHandler(this))
            dialogManager.createDialog(
                context.getString(R.string.discussion_discard_message),
                context.getString(R.string.discussion_discard_message_title),
                id = "DialogBackPressed",
                options = listOf(
                    DialogBuilder.SelectableDialog.DialogOption(title = context.getString(R.string.dialog_action_cancel), optionId = "ButtonCancel"),
                    DialogBuilder.SelectableDialog.DialogOption(title = context.getString(R.string.dialog_action_discard), optionId = "ButtonDiscard"),
                ),
            )
        }
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyWindowInsets(binding.containerMessage, null)
        // The attachment opens in an external viewer only if a message is already in the state
        // when the view is created and it has a URL. With no message the view is made unclickable,
        // and with a message but no URL clicks do nothing.
        binding.messageAttachmentView.run {
            viewModel.state.message?.let { message ->
                message.attachmentUrl?.let { url ->
                    getClickObservable().subscribe { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))) }.addTo(disposables)
                }
            } ?: run {
                isClickable = false
            }
        }
        binding.toolbar.leftButton.setOnClickListener { onBackPressed() }
        binding.editTextReply.textChanges().map { it.toString() }.asSafeFlow().subscribeOnNext(SendButtonStateLambda(this)).addTo(disposables)
        val sendClicks = binding.toolbarAttachment.buttonSend.clicks().asSafeFlow().map(ReplyBodyLambda(this))

        val scheduler = CreateOnceFirstSubscriber
        val reloads = scheduler.share(Observable.never<Any>().toFlowable(BackpressureStrategy.LATEST))
        val stateFlow = viewModel.stateFlow
        val isLoading = stateFlow.isLoading
        // Only triggers carrying a non-null Throwable reach the error display.
        val triggers = stateFlow.triggers.filter { (it.value as Throwable?) != null }
        // Each id from reloads switches to a fresh load from the view model, dropping the previous
        // load's stream.
        var messageFlow = SharedStream(reloads.switchMap { id -> @Suppress("UNCHECKED_CAST") (LoadItemsLambda(viewModel)(id as Int) as SharedStream<*, MessageItem>).source }, scheduler)
        val cachedMessage = viewModel.state.message
        if (cachedMessage != null) {
            // The already known message is emitted before the loaded ones.
            val cached = scheduler.share(Observable.just(cachedMessage).toFlowable(BackpressureStrategy.LATEST))
            // concat subscribes to the loaded messages only after the single cached item has been
            // emitted and completed.
            messageFlow = SharedStream(Flowable.concat(cached, messageFlow.source), scheduler)
        }
        val messages = messageFlow.doOnNext(MessageSeenLambda(viewModel))
        // combineLatest emits only once both a message and a reply body exist, then pairs each new
        // emission of either with the latest of the other; pairs without a reply are filtered out.
        val replies = SharedStream(
            scheduler.share(Flowable.combineLatest(messages.source, sendClicks.source, BiFunction { message: MessageItem, reply: MessageBody -> MessageAndReplyFactory(message, reply) }))
                .filter { HasReplyPredicate(it) },
            scheduler,
        )
        // An error while sending becomes one (false, null) result and the stream then completes;
        // each result goes to ReplyResultHandler.
        val sendResults = stateFlow.run(replies).onErrorReturnItem(Pair(false, null)).doOnNext(ReplyResultHandler(viewModel))

        messages.subscribeOnNext(MessageRenderer(this)).addTo(disposables)
        // Subscribed with no callbacks, since the work happens in doOnNext.
        sendResults.subscribe().addTo(disposables)
        isLoading.subscribeOnNext(ShowProgressLambda(this)).addTo(disposables)
        triggers.subscribeOnNext(ShowErrorLambda(this)).addTo(disposables)
    }

    /**
     * Drops the reply being written (text and attachment) and leaves the message.
     */
    fun discardDraft() {
        binding.editTextReply.text.clear()
        binding.toolbarAttachment.attachments = listOf()
        navigateBack()
    }

    /**
     * Messages that cannot be answered show neither the reply field nor its toolbar.
     */
    fun hideReplyInput() {
        binding.groupReply.visibility = View.GONE
        binding.toolbarAttachment.visibility = View.GONE
    }

    companion object
}
