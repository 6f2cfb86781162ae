package app.loginpopup

import app.auth.LoginType
import app.deeplink.DeepLinker
import app.logging.CrashLog
import navigation.Router
import app.task.TaskViewModel
import com.ixnolor.android.core.platform.util.EventBus
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.UUID

class LoginPopupViewModel(
    crashLog: CrashLog,
    private val deepLinker: DeepLinker,
    private val eventBus: EventBus,
    router: Router
) : TaskViewModel() {

    private val switchAccountEvents = PublishSubject.create<Unit>()
    /**
     * Kept so onCleared can unregister the listener.
     */
    private var listenerId: UUID? = null

    val state = State()

    init {
        crashLog.log("SCREEN: Login Pop-Up")
        // Each same-account switch event is forwarded to switchAccountEvents, whose subscriber
        // closes the popup.
        listenerId = eventBus.register("com.epignosishq.action.USER_SESSION.SWITCH_TO_SAME_ACCOUNT") {
            switchAccountEvents.onNext(Unit)
        }
        switchAccountEvents
            .take(1)
            .subscribe({ router.closePopupScreen() })
    }

    override fun onCleared() {
        // This matches the fragment's back handling: unless the type is IXNOLOR, the pending
        // link is cleared.
        if (state.loginType != LoginType.IXNOLOR) {
            deepLinker.clearPendingLink(false)
        }
        listenerId?.let(eventBus::unregister) ?: return
        disposables.dispose()
    }

    data class State(
        var domain: String = "",
        var loginType: LoginType = LoginType.DOMAIN
    )

}
