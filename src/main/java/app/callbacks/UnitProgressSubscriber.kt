package app.callbacks

import app.assignment.AssignmentContentViewModel
import app.assignment.AssignmentContentViewModel.EditingState
import app.assignment.ResultForwarder
import app.course2.InputMode
import app.media.EventSink.Outcome
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.ObservableOnSubscribe

/**
 * Sends the assignment's reply through the course's event sink when subscribed: the typed text in
 * TEXT, otherwise the uploaded attachment's id. The sink's outcome is forwarded to the emitter.
 *
 * @property courseId The course the sink reports to.
 * @property kind The callback's case; the assignment's reply is case 2, the one the app uses.
 */
class UnitProgressSubscriber(
    private val owner: AssignmentContentViewModel,
    private val courseId: Int,
    private val kind: Int
) : ObservableOnSubscribe<Outcome> {
    override fun subscribe(emitter: ObservableEmitter<Outcome>) {
        val state = owner.contentState
        val text = state.editingState == EditingState.TEXT
        owner.unitCompletionHelperFactory.create(courseId, ResultForwarder(emitter)) {}
            .logEvent(
                owner.unit?.id ?: 0,
                if (text) InputMode.textbox else InputMode.file,
                state.textReply.takeIf { text },
                state.attachment?.id.takeUnless { text },
                emptyMap()
            )
    }
}
