/*
 * Holds the ScreenNavigator and UserApi that the handler and mapper classes in this package reach
 * through the view model, and declares Input, the bundle of streams they read and write.
 */
package domainuser

import app.account.UserApi
import app.learning.CourseSummary
import app.listeners.InfiniteAdapter
import app.rx.SharedStream
import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.subjects.ReplaySubject
import screen.ScreenNavigator
import app.task.TaskViewModel
import app.sharing.CreateOnceFirstSubscriber

class DomainUserViewModel(
    var router: ScreenNavigator,
    var useCase: UserApi
) : TaskViewModel() {

    /**
     * ForwardUnitToUpdate, UpdateCommandForwarder and UpdateCommandSink all push LoadState values
     * into updateTableView.
     */
    data class Input(
        val refreshTrigger: SharedStream<CreateOnceFirstSubscriber, String>,
        val lastUserId: ReplaySubject<Int>,
        val requestRowsTrigger: SharedStream<CreateOnceFirstSubscriber, Boolean>,
        val updateTableView: PublishSubject<InfiniteAdapter.LoadState<*>>,
        val permissionTrigger: SharedStream<CreateOnceFirstSubscriber, Unit>,
        val domainUserSelected: SharedStream<CreateOnceFirstSubscriber, CourseSummary>
    )
}
