/*
 * Holds the popup's mutable domain and login type, which the fragment reads and the actions write.
 * On creation it registers an event bus listener for the same-account switch action, and only the
 * first such event calls router.navigate(). When cleared, it clears the pending deep link unless
 * the type is MOBILE_URL, unregisters the listener, and then disposes.
 */
package app.loginpopup

import config.LoginType
import app.deeplink.DeepLinker
import app.core.util.AppLogger
import screen.ScreenNavigator
import app.task.TaskViewModel
import com.ixnolor.android.core.platform.util.EventBus
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.UUID

class LoginPopupViewModel(
    crashLog: AppLogger,
    private val deepLinker: DeepLinker,
    private val eventBus: EventBus,
    router: ScreenNavigator
) : TaskViewModel() {

    private val switchAccountEvents = PublishSubject.create<Unit>()
    private var listenerId: UUID? = null

    val state = State()

    init {
        crashLog.logWarning("SCREEN: Login Pop-Up")
        listenerId = eventBus.register("com.epignosishq.action.USER_SESSION.SWITCH_TO_SAME_ACCOUNT") {
            switchAccountEvents.onNext(Unit)
        }
        // take(1) completes after one event, so later switch events do nothing.
        switchAccountEvents
            .take(1)
            .subscribe({ router.navigate() })
    }

    override fun onCleared() {
        // This matches the fragment's back handling: unless the type is MOBILE_URL, the pending
        // link is cleared.
        if (state.loginType != LoginType.MOBILE_URL) {
            deepLinker.clearPendingLink()
        }
        // The elvis return leaves here when listenerId is null, before the dispose below.
        listenerId?.let(eventBus::unregister) ?: return
        disposables.dispose()
    }

    /**
     * Defaults are MOBILE_DOMAIN with an empty domain until an action changes them.
     */
    data class State(
        var domain: String = "",
        var loginType: LoginType = LoginType.MOBILE_DOMAIN
    )

}
