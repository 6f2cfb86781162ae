package app.profile2

import app.account.DomainLoginResult
import app.account.FavoritesStore
import app.account.SessionApi
import app.account.UserApi
import app.core.util.AppLogger
import app.task.TaskViewModel
import content.BaseItem
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import screen.ScreenNavigator

/**
 * The profile tab: the signed-in user's profile, the saved accounts, switching to another
 * account, removing one, signing out (of one or all) and clearing the database.
 */
class ProfileViewModel(
    appLogger: AppLogger,
    val screenNavigator: ScreenNavigator,
    val repository: UserApi,
    val accountsSource: FavoritesStore,
    val sessionApi: SessionApi,
) : TaskViewModel() {

    init {
        appLogger.logWarning("SCREEN: Profile")
    }

    val state = State()

    /** Emits when the switch-account list has no account besides the current one. */
    val noAccountsSubject: PublishSubject<Unit> = PublishSubject.create()

    class State(
        var selectedAccount: BaseItem? = null,
        var accounts: List<BaseItem?>? = null,
        var isSwitching: Boolean = false,
        var logoutPending: Boolean = false,
    )

    /** What the portal label shows for the current account. */
    class SwitchAccountState(val name: String)

    sealed class SignOutResult {
        data class Graceful(val isOnline: Boolean) : SignOutResult()
        data class SignOutAll(val isOnline: Boolean, val accountsCount: Int) : SignOutResult()
    }

    data class SwitchAccountLoginResultWithAccount(val result: DomainLoginResult, val account: BaseItem)

    /**
     * Switches to the account; the login result (the updated one when there is one) comes with
     * the account it was for.
     */
    fun switchAccount(account: BaseItem): Observable<SwitchAccountLoginResultWithAccount> {
        SelectedAccountSetter(this).invoke(account)
        state.isSwitching = true
        return sessionApi.saveBookmark(account)
            .map { SwitchAccountLoginResultWithAccount(it.loginResult ?: it.domainSetResult, account) }
            .doOnNext(SwitchResultTracker(this))
            .doOnError(SwitchErrorClearer(this))
    }

    /** One account signs out gracefully; with more, all of them are signed out. */
    fun signOutResult(isOnline: Boolean): SignOutResult {
        val count = state.accounts?.size ?: 0
        return if (count > 1) {
            SignOutResult.SignOutAll(isOnline, count)
        } else {
            SignOutResult.Graceful(isOnline)
        }
    }

    fun signOut() {
        // refresh() is the member that ends the session (logout() only reloads it).
        repository.refresh()
    }

    fun clearDatabase() {
        repository.clearCache()
    }
}
