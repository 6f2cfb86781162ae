package drafteditor

import app.account.GradesApi
import app.messages.model.MessageDraft
import app.task.TaskViewModel
import screen.ScreenNavigator

/**
 * The view model of the message composer (MESSAGE_SEND): keeps the draft (shared with the
 * recipient picker, which adds to its recipients in place) and sends it.
 */
class DraftEditorViewModel(
    val router: ScreenNavigator,
    val useCase: GradesApi
) : TaskViewModel() {

    var draft = MessageDraft("", "", null, ArrayList())

    /** Emits whether the message was sent, with the new message's id. */
    val sendTask: TaskViewModel.Task<MessageDraft, Pair<Boolean, Int>> = createTask { draft: MessageDraft ->
        useCase.fetchGradeStatus(draft)
    }
}
