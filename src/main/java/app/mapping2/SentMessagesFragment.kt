/*
 * Shows the sent folder and, when the host ReportFragment holds a just-sent message id, confirms
 * the send and highlights that message. onResume builds a confirmation through flashMessages and
 * pushes the id into flashSentMessageSubject. Those params carry it as messageIdToFlash through
 * the base class's bind stream. It then asks for a reload and resets the host's id to -1, so later
 * resumes skip this step.
 */
package app.mapping2

import app.sharing.CreateOnceFirstSubscriber

import com.ixnolor.android.application.R
import io.reactivex.rxjava3.subjects.PublishSubject
import app.media.Dismissable.DialogFactory
import app.mapping2.MessagesViewModel.MessagesRefreshParams
import app.messages.MessageFolder
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.rx.SharedStream
import app.rx.asSafeFlow

class SentMessagesFragment : MessageFolderFragment() {

    override val viewModel: SentMessagesViewModel by viewModel()

    override val folder = MessageFolder.sent

    val flashMessages: DialogFactory by inject()

    val flashSentMessageSubject = PublishSubject.create<Int>()

    override fun createMessagesObservable(): SharedStream<CreateOnceFirstSubscriber, MessagesRefreshParams> {
        val messages = super.createMessagesObservable()
        getHostFragment()
        // Each flash id becomes a reload of the sent folder, merged after the base class's single
        // initial params.
        return SharedStream.merge(
            messages,
            flashSentMessageSubject.asSafeFlow().map { messageIdToFlash ->
                createRefreshParams(true, false, messageIdToFlash = messageIdToFlash)
            }
        )
    }

    override fun onResume() {
        super.onResume()
        val hostFragment = getHostFragment()
        val messageId = hostFragment?.sentMessage?.id ?: -1
        // Only positive ids count, so the -1 from the reset or from a missing host skips the
        // flash.
        if (messageId > 0) {
            flashMessages.build(
                getString(R.string.message_sent),
                R.drawable.ic_check_green_bg
            )
            flashSentMessageSubject.onNext(messageId)
            reloadMessages()
            hostFragment?.sentMessage?.id = -1
        }
    }
}
