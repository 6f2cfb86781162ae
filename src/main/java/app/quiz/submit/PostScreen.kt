/*
 * Edits a new topic or an existing post, with its state kept in the PostFragment view model. Title
 * and message changes feed SendButtonEnabler. Audience choices pass through visibilitySelections
 * into the view model and then ask for a redraw. Each redraw runs through refreshEvents,
 * VisibilityProvider and RecipientRender. Each send click builds an ItemSummary and runs it
 * through the view model's topicsSource task. That task's loading state drives the progress view
 * and the back button, and its errors are shown. The recipients screen returns its choice through
 * the router under RECIPIENT_KEY.
 */
package app.quiz.submit

import android.os.Bundle
import android.view.View
import android.widget.PopupMenu
import app.media.DialogBuilder
import app.media.ImageLoader
import app.messages.model.MessageBody
import app.rx.asSafeFlow
import app.task.BaseFragment
import com.ixnolor.android.application.R
import com.ixnolor.android.application.databinding.FragmentDiscussionEditBinding
import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxbinding4.widget.textChanges
import com.zhuinden.fragmentviewbindingdelegatekt.FragmentViewBindingDelegate
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.subjects.PublishSubject
import item.ItemDetails
import item.RangeBounds
import audience.AudienceType
import java.lang.ref.WeakReference
import model.ItemSummary
import model.Visibility
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * DISCUSSION_EDIT: writes a new topic (title, message, audience, attachment) or edits a topic or
 * a reply. The set-up action ([PostSubmitAction]) puts the post to edit into the view model.
 */
class PostScreen : BaseFragment(R.layout.fragment_discussion_edit) {
    val dialogManager: DialogBuilder by inject()
    val imageLoader: ImageLoader by inject()

    val binding by FragmentViewBindingDelegate(this, FragmentDiscussionEditBinding::bind)
    val viewModel by viewModel<PostFragment>()

    val recipientView get() = binding.recipientView
    val audienceContainer: View get() = binding.recipientView.containerAudience

    /** Public or private, chosen from the audience menu. */
    val visibilitySelections = PublishSubject.create<Visibility>()

    /** Asks for the audience row to be drawn again from the view model's state. */
    val refreshEvents = PublishSubject.create<Unit>()

    /** No post to edit: a new discussion, whose title and audience are asked for. */
    fun isCreatingDiscussion(): Boolean = viewModel.state.postToEdit == null

    /**
     * The recipient row is always made visible. A selected audience hides the visibility label and
     * shows the audience container; otherwise the reverse.
     */
    fun setAudienceSelected(selected: Boolean) {
        recipientView.root.visibility = View.VISIBLE
        recipientView.textViewVisibility.visibility = if (selected) View.GONE else View.VISIBLE
        audienceContainer.visibility = if (selected) View.VISIBLE else View.GONE
    }

    fun onProgressShown() {
        dismissKeyboard()
    }

    /**
     * The title, message and attachments are emptied before navigating back.
     */
    fun discardAndExit() {
        binding.editTextTitle.text.clear()
        binding.editTextMessage.text.clear()
        binding.composerView.attachments = listOf()
        navigateBack()
    }

    /**
     * Back returns false while the view model disables it or an upload is running. An empty form
     * goes back at once and returns true. Any typed text or attachment shows a discard dialog
     * instead and returns false.
     */
    override fun onBackPressed(): Boolean {
        if (!viewModel.state.isBackButtonEnabled || binding.composerView.isUploading()) {
            return false
        }
        if (binding.editTextTitle.text.isEmpty() && binding.editTextMessage.text.isEmpty() && binding.composerView.attachments.isEmpty()) {
            super.onBackPressed()
            return true
        }
        // Without a context, for example once detached, no dialog is shown and back is refused.
        val context = context ?: return false
        // The click handler is set before the dialog is created; DialogBackHandler receives the
        // chosen option id, "ButtonCancel" or "ButtonDiscard".
        dialogManager.setOnClick { dialog, option -> DialogBackHandler(this)(dialog, option) }
        dialogManager.createDialog(
            context.getString(R.string.discussion_discard_message),
            context.getString(R.string.discussion_discard_message_title),
            id = "DialogBackPressed",
            options = listOf(
                DialogBuilder.SelectableDialog.DialogOption(title = context.getString(R.string.dialog_action_cancel), optionId = "ButtonCancel"),
                DialogBuilder.SelectableDialog.DialogOption(title = context.getString(R.string.dialog_action_discard), optionId = "ButtonDiscard"),
            ),
        )
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyWindowInsets(binding.containerPost, null)
        binding.toolbar.leftButton.setOnClickListener { onBackPressed() }
        // The handler for RECIPIENT_KEY holds the view model weakly, so it does not keep the view
        // model alive.
        viewModel.router.createScreen(RECIPIENT_KEY, RecipientSelectedHandler(WeakReference(viewModel)))

        val postToEdit = viewModel.state.postToEdit
        // Only an edited post fills the fields; a new topic starts empty.
        if (postToEdit != null) {
            binding.editTextTitle.setText(postToEdit.title)
            binding.editTextMessage.setText(postToEdit.body)
        }
        // Replies have no title; only topics (new or edited) show it.
        binding.editTextTitle.visibility = if (postToEdit == null || postToEdit.kind == 1) View.VISIBLE else View.GONE
        // The audience is fixed for edits and can be changed only while creating.
        binding.buttonAudience.isEnabled = isCreatingDiscussion()
        binding.buttonAudience.setOnClickListener { showAudienceMenu(it) }

        val sendEnabler = SendButtonEnabler(this)
        // Both fields feed the same enabler, each passing only its own current text.
        binding.editTextTitle.textChanges().map { it.toString() }.subscribe { sendEnabler(it) }.addTo(disposables)
        binding.editTextMessage.textChanges().map { it.toString() }.subscribe { sendEnabler(it) }.addTo(disposables)

        // The choice is stored first and the redraw is asked for after, so the redraw reads the
        // new visibility.
        visibilitySelections.subscribe { SubmitClickHandler(viewModel)(it); TriggerRefresh(this)() }.addTo(disposables)
        refreshEvents.map { VisibilityProvider(viewModel)(it) }.subscribe { RecipientRender(this)(it) }.addTo(disposables)

        val task = viewModel.topicsSource
        // The topic is built at click time, so it carries the fields and audience as they are at
        // that moment.
        val submits = binding.composerView.buttonSend.clicks().map { buildTopic() }.asSafeFlow()
        task.run(submits).asSafeFlow().subscribeOnNext { SubmitResultHandler(viewModel)(it) }.addTo(disposables)
        // Loading both shows the progress view and disables back, so back cannot leave in the
        // middle of a send.
        task.isLoading.subscribeOnNext { ProgressVisibility(this)(it); BackButtonToggle(viewModel)(it) }.addTo(disposables)
        // Only triggers that carry a result are passed on; their error is extracted and shown.
        task.triggers.filter { HasResultFilter(it) }.map { ExtractError(it) }.subscribeOnNext { ShowError(this)(it) }.addTo(disposables)
    }

    override fun onResume() {
        super.onResume()
        // The audience picked on the recipients screen shows when coming back.
        TriggerRefresh(this)()
    }

    /**
     * Menu ids 1 and 2 open public and private; any other id, including 3, opens the recipients
     * screen.
     */
    private fun showAudienceMenu(anchor: View) {
        val menu = PopupMenu(anchor.context, anchor)
        menu.menu.add(0, 1, 0, R.string.discussion_everyone)
        menu.menu.add(0, 2, 1, R.string.discussion_private)
        menu.menu.add(0, 3, 2, R.string.discussion_audience_group_type)
        menu.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                1 -> OpenPublicAudience(this)()
                2 -> OpenPrivateAudience(this)()
                else -> OpenRecipients(viewModel)(Unit)
            }
            true
        }
        menu.show()
    }

    private fun buildTopic(): ItemSummary {
        val choice = viewModel.state.visibilityAndAudience
        val audience = choice.audience
        // A course audience bounds the range's end and any other type bounds its start. For
        // example, course id 12 gives RangeBounds(end = 12). With no audience the range is null.
        val range = audience?.let {
            if (it.type == AudienceType.course) RangeBounds(end = it.id) else RangeBounds(start = it.id)
        }
        val body = MessageBody(binding.editTextMessage.text.toString().trim(), binding.composerView.attachments)
        // With no visibility chosen, the topic is public; the title and message are trimmed.
        return ItemDetails(choice.visibility ?: Visibility.`public`, range, binding.editTextTitle.text.toString().trim(), body)
    }

    /**
     * The key is built from the KClass's string form plus "Recipient", so both screens must build
     * it the same way.
     */
    companion object {
        /** The recipients screen hands the chosen audience back under this key. */
        val RECIPIENT_KEY: String = "" + PostScreen::class + "Recipient"
    }
}
