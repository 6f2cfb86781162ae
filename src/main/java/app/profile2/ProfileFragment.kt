/*
 * Shows the profile tab and wires its buttons in onViewCreated, then loads the saved accounts and
 * the profile. Account and sign-out state live in ProfileViewModel.state: the loaders fill it, and
 * the sign-out label and sheet read it. Two subjects carry in-screen events.
 * gracefulSignOutSubject signs out directly. switchResultAnnouncer removes an account from the
 * store and from the shown list. Dialogs share the injected dialogController, so each sets its own
 * click listener and checks dialog and option ids. Every subscription goes into the base
 * fragment's disposables.
 */
package app.profile2

import android.net.ConnectivityManager
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import app.badges.BadgeAdapter
import app.badges.BadgeItemViewModel
import app.config.AppConfig
import app.course.progress.ProgressStatus
import app.course.progress.UnitCounters
import app.media.ImageLoader
import extensions.animateTextCount
import statistics.percentages
import io.reactivex.rxjava3.subjects.BehaviorSubject
import app.media.DialogBuilder
import app.media.Sheet
import app.rx.addToDisposables
import app.storage.AccountStore
import app.account.DomainLoginResult
import app.factory.AppFlowPresenter
import app.factory.AppRoute
import app.factory.ProfileFactory
import app.factory.SingletonJobScreenFactory
import app.listing.ListSettings
import app.task.BaseFragment
import com.ixnolor.android.application.R
import com.ixnolor.android.application.databinding.FragmentProfileBinding
import com.ixnolor.android.core.platform.util.EventBus
import com.zhuinden.fragmentviewbindingdelegatekt.FragmentViewBindingDelegate
import content.BaseItem
import content.Course
import nullable.Nullable
import screen.BaseScreen
import screen.ConfiguredScreen
import screen.ScreenNavigator
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.subjects.PublishSubject
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The profile tab: the signed-in user, the account switch (a sheet of the saved accounts), sign
 * out (of all accounts when there are several) and clearing the downloaded data.
 */
class ProfileFragment : BaseFragment(R.layout.fragment_profile) {

    val binding by FragmentViewBindingDelegate(this, FragmentProfileBinding::bind)

    val viewModel: ProfileViewModel by viewModel<ProfileViewModel>()

    val dialogController: DialogBuilder by inject()

    private val sheetFactory: Sheet.SheetFactory by inject()

    private val accountStore: AccountStore by inject()

    private val listSettings: ListSettings by inject()

    private val eventBus: EventBus by inject()

    /** The switch-account sheet while it is open. */
    var bottomSheet: Sheet? = null

    /**
     * False both when no sheet was ever created and when the current one has been hidden.
     */
    val isSheetExpanded: Boolean get() = bottomSheet?.isShowing() == true

    /** Emits when a sign-out needs no confirmation (one account, online). */
    val gracefulSignOutSubject: PublishSubject<Unit> = PublishSubject.create()

    /** Emits an account that is taken off this device (removed, or dropped by a failed switch). */
    val switchResultAnnouncer: PublishSubject<BaseItem> = PublishSubject.create()

    // Read by ProfileUserRenderer, which draws the header with stats and badges.
    val appConfig = inject<AppConfig>()
    /**
     * inject() used without `by` gives a Lazy, so readers take the loader through its value.
     */
    val imageLoader = inject<ImageLoader>()
    /**
     * A BehaviorSubject replays the latest badge list, so the subscriber added in onViewCreated
     * also gets badges emitted before it subscribed.
     */
    val badgesSubject: BehaviorSubject<List<BadgeItemViewModel>> = BehaviorSubject.create()
    var author: UnitCounters? = null
    /**
     * Built at construction, before any view exists, with the fragment as its owner.
     */
    val badgesAdapter = BadgeAdapter(this)

    /** The signed-in user's profile as last loaded; the admin button opens what it allows. */
    private var profile: Nullable<Course?>? = null

    fun setBadgesGroupVisible(isVisible: Boolean) { binding.badgesRecyclerViewGroup.isVisible = isVisible }

    fun setBadgesVisible(isVisible: Boolean) { binding.containerAchievementsBadges.isVisible = isVisible }

    fun setLevelVisible(isVisible: Boolean) { binding.containerAchievementsLevel.isVisible = isVisible }

    /**
     * The points image, number and title are always shown or hidden together.
     */
    fun setPointsVisible(isVisible: Boolean) {
        binding.profilePointsImage.isVisible = isVisible
        binding.profilePointsNumber.isVisible = isVisible
        binding.profilePointsTitle.isVisible = isVisible
    }

    fun animateCountTo(view: TextView, target: Int, animate: Boolean) = view.animateTextCount(target, animate)

    /** Shows a row per non-null counter, with its share of all units as bar and percent label. */
    fun setStatsState(stats: UnitCounters, animate: Boolean) {
        // The shares are looked up by ProgressStatus; a status missing from the result counts as
        // 0.
        val shares = percentages(stats)
        val rows = listOf(
            Triple(stats.completed, ProgressStatus.COMPLETED, Triple(binding.containerProfileStatsCompleted, binding.profileStatsCompletedProgressBar, binding.profileStatsCompletedPercent)),
            Triple(stats.inProgress, ProgressStatus.IN_PROGRESS, Triple(binding.containerProfileStatsInProgress, binding.profileStatsInProgressProgressBar, binding.profileStatsInProgressPercent)),
            Triple(stats.notStarted, ProgressStatus.NOT_STARTED, Triple(binding.containerProfileStatsNotStarted, binding.profileStatsNotStartedProgressBar, binding.profileStatsNotStartedPercent)),
            Triple(stats.failed, ProgressStatus.FAILED, Triple(binding.containerProfileStatsNotPassed, binding.profileStatsNotPassedProgressBar, binding.profileStatsNotPassedPercent)),
        )
        for ((count, status, views) in rows) {
            val share = shares[status] ?: 0
            // A null counter only hides its row's container; the bar and label are still set. For
            // example, failed = null with no FAILED share hides that row, while its bar gets 0 and
            // its label "0%".
            views.first.isVisible = count != null
            views.second.updateProgress(share, animate)
            views.third.text = "$share%"
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.containerProfileAccount.isVisible = true
        binding.profileRefreshLayout.setOnRefreshListener { loadProfile() }
        binding.switchAccountButton.setOnClickListener { showSwitchAccountSheet() }
        binding.profileActionButton.setOnClickListener { showThemeSettings() }
        // profile is still null until the first load emits, and the handler gets it as it is.
        binding.adminViewButton.setOnClickListener { SwitchAccountDialogHandler(viewModel).invoke(Unit, profile) }
        binding.recyclerViewBadges.adapter = badgesAdapter
        badgesSubject.subscribe(UserAccountsListRenderer(this)).addToDisposables(disposables)
        // With no other saved account, the switch button adds one through the login pop-up.
        viewModel.noAccountsSubject.subscribe {
            navigationContainer.show(BaseScreen(AppRoute.LOGIN_POP_UP_ADD_ACCOUNT, SingletonJobScreenFactory))
        }.addToDisposables(disposables)
        binding.signOutButton.setOnClickListener {
            // The choice is made at tap time. With three saved accounts and a network,
            // signOutResult gives SignOutAll(true, 3); with one account or none, it gives
            // Graceful.
            SignOutResultHandler(this).invoke(viewModel.signOutResult(isOnline()))
        }
        binding.clearDatabaseButton.setOnClickListener {
            viewModel.clearDatabase()
            // The clear is started before the notifier runs.
            DatabaseClearedNotifier(this).invoke(Unit)
        }
        // Each emission signs out with no dialog.
        gracefulSignOutSubject.subscribe { viewModel.signOut() }.addToDisposables(disposables)
        switchResultAnnouncer.subscribe { account ->
            accountStore.remove(account)
            UserAccountRemovedHandler(this).invoke(account)
            // The store drops it in the background; the accounts shown drop it now.
            val accounts = viewModel.state.accounts.orEmpty().filter { it?.id != account.id }
            // The setter and the label get the same filtered list, so the removed id leaves the
            // state and the label together.
            UserAccountsListSetter(viewModel).invoke(accounts)
            SignOutLabelUpdater(this).invoke(accounts)
        }.addToDisposables(disposables)
        // Both loads run each time the view is created; pull-to-refresh reruns only loadProfile.
        loadAccounts()
        loadProfile()
    }

    private fun loadAccounts() {
        // For every emitted list, the state is set before the label is updated. Errors reach an
        // empty handler and end the stream without a message.
        viewModel.accountsSource.getBookmarks()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(UserAccountsListSetter(viewModel))
            .subscribe(SignOutLabelUpdater(this)) {}
            .addToDisposables(disposables)
    }

    private fun loadProfile() {
        // The indicator is switched on before subscribing and switched off on each emitted
        // profile.
        RefreshingStateHandler(this).invoke(true)
        // The profile is stored before it is rendered, so the admin button acts on the latest one.
        ProfileAccountLookup(viewModel).invoke(Unit)
            .doOnNext { RefreshingStateHandler(this).invoke(false) }
            .doOnNext { profile = it }
            .subscribeOnNext { ProfileUserRenderer(this, ProfileViewModel.SwitchAccountState(portalName())).invoke(it) }
            .addToDisposables(disposables)
    }

    /** The selected saved account's portal, as the header shows it. */
    private fun portalName(): String = viewModel.state.accounts?.firstOrNull { it?.isSelected == true }?.status.orEmpty()

    private fun isOnline(): Boolean {
        // A missing manager or no active network counts as offline; any active network counts as
        // online.
        val manager = requireContext().getSystemService(ConnectivityManager::class.java)
        return manager?.activeNetwork != null
    }

    private fun showSwitchAccountSheet() {
        // Null entries are dropped before the check and the sheet.
        val accounts = viewModel.state.accounts?.filterNotNull().orEmpty()
        if (!HasOtherAccountsCheck(viewModel).invoke(accounts)) {
            return
        }
        val content = SwitchAccountSheet(requireContext(), accounts, disableActiveState = false, lightTheme = false,
            onAccountClick = { switchAccount(it) },
            onAccountRemove = { UserAccountsUpdater(this).invoke(listOf(it)) })
        content.setCurrentAccount(viewModel.state.selectedAccount)
        // The field keeps the latest sheet, so onDestroyView can dismiss it.
        bottomSheet = sheetFactory.create(content)
        bottomSheet?.setShowing(true)
    }

    /** The appearance choices in a sheet. */
    private fun showThemeSettings() {
        // This uses the same field as the account sheet, so isSheetExpanded also reports this
        // sheet.
        bottomSheet = sheetFactory.create(ThemeSettingsContent(requireContext(), listSettings, eventBus))
        bottomSheet?.setShowing(true)
    }

    /** Switches to the account picked in the sheet. */
    fun switchAccount(account: BaseItem) {
        // The view model marks the account selected and sets isSwitching before this chain
        // subscribes. doFinally clears the switching state after completion, error or disposal,
        // and the error handler also resets isSwitching.
        viewModel.switchAccount(account)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { SwitchingStateHandler(this).invoke(true) }
            .doOnNext {
                // A completed switch starts the tabs again for the new user, who is told of the switch once.
                if (it.result is DomainLoginResult.DoneResult) navigationContainer.replace(ConfiguredScreen(AppRoute.MAIN_TABS,
                    ProfileFactory(AppFlowPresenter.DomainAndUsername(it.account.status, it.account.kind)), R.id.dashboard_container),
                    ScreenNavigator.Destination.DefaultDestination)
            }
            .doFinally { SwitchingStateHandler(this).invoke(false) }
            .subscribe(SwitchAccountResultHandler(this)) { viewModel.state.isSwitching = false }
            .addToDisposables(disposables)
    }

    /**
     * Both buttons stay disabled while a switch runs, so no second switch or sign-out can start
     * meanwhile.
     */
    fun setSwitchingAccounts(switching: Boolean) {
        viewModel.state.isSwitching = switching
        binding.switchAccountButton.isEnabled = !switching
        binding.signOutButton.isEnabled = !switching
    }

    /** Asks before signing out; the title is omitted when null. */
    fun showSignOutDialog(title: String?, message: String) {
        // The controller keeps one listener, and this replaces any earlier one, so the id check
        // limits it to this dialog. The cancel option has no optionId and does nothing.
        dialogController.setOnClick { dialog, option ->
            if (dialog.id == SIGN_OUT_DIALOG && option.optionId == SIGN_OUT_OPTION) {
                viewModel.signOut()
            }
        }
        // A null title becomes an empty string.
        dialogController.createDialog(
            title = title.orEmpty(),
            message = message,
            id = SIGN_OUT_DIALOG,
            options = listOf(
                DialogBuilder.SelectableDialog.DialogOption(getString(R.string.dialog_action_cancel)),
                DialogBuilder.SelectableDialog.DialogOption(
                    getString(R.string.profile_settings_sign_out),
                    optionId = SIGN_OUT_OPTION
                )
            )
        )
    }

    /** Asks before removing a saved account; the list holds the account to remove first. */
    fun showDeleteAccountDialog(title: String?, accounts: List<*>) {
        // No dialog is shown when the list is empty or its first element is not a BaseItem.
        val account = accounts.firstOrNull() as? BaseItem ?: return
        dialogController.setOnClick { dialog, option ->
            if (dialog.id == DELETE_ACCOUNT_DIALOG && option.optionId == DELETE_ACCOUNT_OPTION) {
                // A confirmed removal takes the same path as an account dropped by a failed
                // switch.
                switchResultAnnouncer.onNext(account)
            }
        }
        // The given title is used as the message, with the switch-account string when it is null.
        dialogController.createDialog(
            message = title ?: getString(R.string.switch_account),
            id = DELETE_ACCOUNT_DIALOG,
            options = listOf(
                DialogBuilder.SelectableDialog.DialogOption(getString(R.string.dialog_action_cancel)),
                DialogBuilder.SelectableDialog.DialogOption(
                    getString(R.string.dialog_action_delete),
                    optionId = DELETE_ACCOUNT_OPTION
                )
            )
        )
    }

    override fun onDestroyView() {
        // The sheet is dismissed and forgotten first, so isSheetExpanded reads false once the view
        // is gone.
        bottomSheet?.dismiss(false)
        bottomSheet = null
        super.onDestroyView()
    }

    /**
     * These ids tell apart the two dialogs and their confirming options on the shared controller.
     */
    companion object {
        private const val SIGN_OUT_DIALOG = "ProfileDialogSignOut"
        private const val SIGN_OUT_OPTION = "ProfileButtonSignOut"
        private const val DELETE_ACCOUNT_DIALOG = "ProfileDialogDeleteAccount"
        private const val DELETE_ACCOUNT_OPTION = "ProfileButtonDeleteAccount"
    }
}
