package app.mapping2

import app.messages.MessageFolder
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The inbox list: MessageFolderFragment on the inbox folder with the plain MessagesViewModel.
 */
class InboxMessagesFragment : MessageFolderFragment() {

    override val viewModel: MessagesViewModel by viewModel()

    override val folder = MessageFolder.inbox
}
