/*
 * Picks the first root screen from the login state, then swaps root screens as session broadcasts
 * arrive on the event bus. Sign-in success calls onRetry on deepLinker, an account switch reopens
 * the main tabs for the new domain and username, a sign-out goes back to login, terms show a terms
 * screen once at a time, and client-too-old replaces everything with the upgrade screen. Every
 * registration id is collected through the subscriptionId setter and unregistered in onCleared.
 * Sign-out also records its parameters and a pending flag, which ForceSignOutCallback replays and
 * OnResumeCallback clears.
 */
package app.factory

import android.os.Handler
import android.os.Looper
import android.view.View
import app.account.UserApi
import sheet.ActionRunnable
import app.screen.ScreenActions
import app.task.TaskViewModel
import com.ixnolor.android.application.R
import com.ixnolor.android.core.platform.util.EventBus
import io.reactivex.rxjava3.subjects.PublishSubject
import java.lang.ref.WeakReference
import java.util.UUID
import screen.BaseScreen
import screen.ConfiguredScreen
import screen.ScreenNavigator

class AppFlowPresenter(
    private val router: ScreenNavigator,
    private val eventBus: EventBus,
    val deepLinker: ScreenActions,
    val appStartUseCase: UserApi
) : TaskViewModel() {

    val state = State()
    val loginSubject = PublishSubject.create<Unit>()
    /**
     * True from the moment a terms event is accepted until the terms screen is dismissed or
     * showing it fails, so repeated terms events do not stack screens.
     */
    private var termsPending = false
    /**
     * Set once and never cleared here; afterwards the switch, sign-out and terms handlers do
     * nothing, while sign-in success still runs.
     */
    private var clientTooOld = false
    private val subscriptionIds = mutableListOf<UUID>()
    /**
     * The field only keeps the latest id, so the setter appends each non-null id to
     * subscriptionIds; without it the earlier registrations would never be unregistered.
     */
    private var subscriptionId: UUID? = null
        set(value) {
            field = value
            value?.let { subscriptionIds.add(it) }
        }
    /**
     * The parameters of the last handled sign-out, kept so ForceSignOutCallback can rerun
     * handleSignedOutEvent with them.
     */
    var forceSignOutParams: Map<String, String>? = null

    data class State(
        var overlay: View? = null,
        var isPendingForceSignOutHandling: Boolean = false
    )

    data class DomainAndUsername(val domain: String?, val username: String?)

    init {
        /**
         * The starting screen is chosen once, at construction, before any event handler is
         * registered.
         */
        if (appStartUseCase.isLoggedIn()) {
            router.replace(ConfiguredScreen(AppRoute.MAIN_TABS, ProfileFactory(null), R.id.dashboard_container), ScreenNavigator.Destination.DefaultDestination)
        } else {
            router.replace(BaseScreen(AppRoute.LOGIN, ResourceFactory("", "")), ScreenNavigator.Destination.DefaultDestination)
        }

        subscriptionId = eventBus.register("com.epignosishq.action.USER_SESSION.SIGN_IN_SUCCESS") {
            deepLinker.onRetry()
        }

        subscriptionId = eventBus.register("com.epignosishq.action.USER_SESSION.SWITCH_COMPLETED") { map ->
            if (!clientTooOld) {
                // The map may be null or lack either key; then the missing value is null and goes
                // into DomainAndUsername as null.
                val username = map?.get("username")
                val domain = map?.get("domain")
                val ids = DomainAndUsername(domain, username)
                router.replace(
                    ConfiguredScreen(
                        AppRoute.MAIN_TABS,
                        ProfileFactory(ids),
                        R.id.dashboard_container,
                    ), ScreenNavigator.Destination.DefaultDestination
                )
            }
        }

        subscriptionId = eventBus.register("com.epignosishq.action.USER_SESSION.SIGN_OUT", ::handleSignedOutEvent)

        subscriptionId = eventBus.register("com.epignosishq.action.USER_SESSION.TERMS") {
            if (!termsPending && !clientTooOld) {
                termsPending = true
                // Show the terms screen after a short delay; dismissing it allows it to be shown again
                Handler(Looper.getMainLooper()).postDelayed(ActionRunnable({
                    runCatching {
                        // The dismiss callback holds only a weak reference, so it clears the flag
                        // only while this presenter can still be reached.
                        val ref = WeakReference(this@AppFlowPresenter)
                        router.show(BaseScreen(AppRoute.TERMS, DismissibleScreenFactory {
                            ref.get()?.let { it.termsPending = false }
                        }))
                    }.onFailure { termsPending = false }
                }, 0), 1000)
            }
        }

        subscriptionId = eventBus.register("com.epignosishq.action.CLIENT_TOO_OLD") {
            // The guard makes this handler run once; later client-too-old events change nothing.
            if (!clientTooOld) {
                clientTooOld = true
                router.replace(BaseScreen(AppRoute.CLIENT_TOO_OLD, ClientTooOldScreenFactory), ScreenNavigator.Destination.DefaultDestination)
            }
        }
    }

    fun handleSignedOutEvent(params: Map<String, String>?) {
        if (!clientTooOld) {
            deepLinker.onBack()
            // A null map or a missing key both fall back to "".
            val error = params?.get("force_sign_out_error") ?: ""
            router.replace(BaseScreen(AppRoute.LOGIN, ResourceFactory(error, "")), ScreenNavigator.Destination.DefaultDestination)
            // Order matters: the parameters are stored before the pending flag is set, so a replay
            // by ForceSignOutCallback always finds them.
            forceSignOutParams = params
            loginSubject.onNext(Unit)
            state.isPendingForceSignOutHandling = true
        }
    }

    override fun onCleared() {
        // Clears the disposables held by TaskViewModel before the event bus registrations are
        // removed.
        disposables.dispose()
        // Every stored id is unregistered; if none was stored, there is nothing to unregister.
        subscriptionIds.forEach { eventBus.unregister(it) }
    }
}
