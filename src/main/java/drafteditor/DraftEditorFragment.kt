/*
 * Binds the message composer screen to DraftEditorViewModel's single MessageDraft object. The
 * views are filled from that draft, and each send click writes the trimmed fields and first
 * attachment back into it before passing it to sendTask. When the send succeeds, the new message
 * id is stored as a router argument and the screen navigates on. While the task loads, a spinner
 * shows; failures go to an error dialog. onResume refreshes the recipients label and the send
 * state, because the picker changes the same draft in place while this screen is away.
 */
package drafteditor

import android.os.Bundle
import android.view.View
import app.factory.AppRoute
import app.factory.MessageDraftScreenFactory
import app.media.DialogBuilder
import app.messages2.MessageReplyViewModel
import app.rx.asSafeFlow
import app.task.BaseFragment
import com.ixnolor.android.application.R
import com.ixnolor.android.application.databinding.FragmentDraftEditorBinding
import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxbinding4.widget.textChanges
import com.zhuinden.fragmentviewbindingdelegatekt.FragmentViewBindingDelegate
import io.reactivex.rxjava3.kotlin.addTo
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import screen.BaseScreen

/**
 * MESSAGE_SEND: writes a new message (recipients, subject, text, one attachment) and sends it.
 * The recipients come from the picker (MESSAGE_RECIPIENTS); without any, send stays disabled.
 */
class DraftEditorFragment : BaseFragment(R.layout.fragment_draft_editor) {
    val dialogManager: DialogBuilder by inject()

    val binding by FragmentViewBindingDelegate(this, FragmentDraftEditorBinding::bind)
    val viewModel by viewModel<DraftEditorViewModel>()

    /** Send needs at least one recipient and some text. */
    fun updateSendButton() {
        // Trimming makes a whitespace-only body count as empty, so "   " keeps send disabled.
        val enabled = viewModel.draft.recipients.isNotEmpty() && binding.editTextBody.text.toString().trim().isNotEmpty()
        binding.toolbarAttachment.buttonSend.isEnabled = enabled
        // Both flags take the same value, so a disabled button also stops taking clicks.
        binding.toolbarAttachment.buttonSend.isClickable = enabled
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyWindowInsets(binding.containerDraft, null)
        binding.toolbar.leftButton.setOnClickListener { navigateBack() }
        // The fields are filled from the view model's draft each time the view is created, so text
        // already written back into it comes back after the view is recreated.
        binding.editTextTitle.setText(viewModel.draft.title)
        binding.editTextBody.setText(viewModel.draft.body)
        binding.buttonRecipients.setOnClickListener {
            viewModel.router.show(BaseScreen(AppRoute.MESSAGE_RECIPIENTS, MessageDraftScreenFactory(viewModel.draft)))
        }
        // RxBinding's textChanges also emits the current text on subscribe, so the send state is
        // computed once right away.
        binding.editTextBody.textChanges().subscribe { updateSendButton() }.addTo(disposables)

        val task = viewModel.sendTask
        task.output.asSafeFlow().subscribeOnNext { (sent, id) ->
            if (sent) {
                // The id goes under SENT_MESSAGE_ID before navigate() is called.
                viewModel.router.putArgument(MessageReplyViewModel.SENT_MESSAGE_ID, id)
                viewModel.router.navigate()
            }
        }.addTo(disposables)
        // Every click maps to the same draft instance, changed in place, so the value sent and
        // viewModel.draft stay one object; only the first attachment is kept.
        task.run(binding.toolbarAttachment.buttonSend.clicks().map {
            viewModel.draft.apply {
                title = binding.editTextTitle.text.toString().trim()
                body = binding.editTextBody.text.toString().trim()
                attachmentInfo = binding.toolbarAttachment.attachments.firstOrNull()
            }
        }.asSafeFlow())
        task.isLoading.subscribeOnNext { loading ->
            if (loading) dismissKeyboard()
            binding.progressSpinner.visibility = if (loading) View.VISIBLE else View.GONE
        }.addTo(disposables)
        // Only triggers carrying a value count as errors; that value is cast to Throwable for the
        // dialog.
        task.triggers.filter { it.value != null }.subscribeOnNext { dialogManager.buildError(it.value as Throwable) }.addTo(disposables)
    }

    override fun onResume() {
        super.onResume()
        // The picker adds to the draft's recipients; show them when coming back.
        binding.buttonRecipients.text = viewModel.draft.recipients.joinToString(", ") { item ->
            item.prepare(requireContext())
            // A recipient without a name shows as an empty entry between the commas.
            item.name ?: ""
        }
        updateSendButton()
    }
}
