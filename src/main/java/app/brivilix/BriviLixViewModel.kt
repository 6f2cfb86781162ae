/*
 * Holds the search screen's shared state: the draft whose recipient list gathers selections, a
 * subject pinged after each selection, and the loading counter and error relay that wrap every
 * search.
 */
package app.brivilix

import app.account.GradesApi
import app.messages.model.MessageDraft
import app.rx.ErrorRelay
import app.rx.NonZeroCounterFlow
import app.task.TaskViewModel
import io.reactivex.rxjava3.subjects.PublishSubject
import screen.ScreenNavigator
import scheduling.SchedulerProvider

class BriviLixViewModel(
    val router: ScreenNavigator,
    val schedulers: SchedulerProvider,
    val useCase: GradesApi
) : TaskViewModel() {

    var searchState = MessageDraft("", "", null, ArrayList())
    val refreshSubject = PublishSubject.create<Unit>()


    val searchQueryStream = NonZeroCounterFlow()
    val resultCache = ErrorRelay()

}
