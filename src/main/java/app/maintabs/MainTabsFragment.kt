package app.maintabs

import android.os.Bundle
import android.view.View
import android.widget.Toast
import app.config.AppConfig
import app.factory.AppRoute
import app.task.BaseFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationBarView
import com.ixnolor.android.application.R
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The MAIN_TABS host: a bottom bar with the tabs [MainTabsPresenter.getTabs] lists (messages and
 * discussions only with the user's permissions) over [R.id.dashboard_container], where [SelectTab]
 * has the navigator put the selected tab's screen.
 */
class MainTabsFragment : BaseFragment(R.layout.fragment_main_tabs) {

    internal val presenter: MainTabsPresenter by viewModel()

    val appConfig: Lazy<AppConfig> = inject()

    private var shownTabs: List<AppRoute> = emptyList()

    override fun hasBackNavigation(): Boolean = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val bar = view.findViewById<BottomNavigationView>(R.id.main_tabs_bar)
        bar.labelVisibilityMode = NavigationBarView.LABEL_VISIBILITY_LABELED
        showTabs(bar)
        bar.setOnItemSelectedListener { item ->
            SelectTab(presenter)(item.itemId)
            true
        }
        OnTabsReady(presenter)(Unit)

        // After an account switch, the new account is named once.
        disposables.add(
            Observable.just(Unit)
                .map(GetSwitchUserDetailsState(presenter))
                .filter(HasSwitchUserDetails)
                .map(UnwrapSwitchUserDetails)
                .doOnNext(ShowSwitchAccountMessage(this))
                .subscribe(ClearSwitchUserDetails(presenter))
        )

        // The user's permissions decide whether the messages and discussions tabs are shown.
        disposables.add(
            presenter.profileUseCase.getUserPages(false)
                .map { profile ->
                    val permissions = profile.value?.settings
                    MainTabsPresenter.Permissions(
                        canUseMessages = permissions?.isPaid == true,
                        canUseDiscussions = permissions?.isVisible == true,
                    )
                }
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ permissions ->
                    if (permissions != GetPermissions(presenter)(Unit)) {
                        presenter.permissions = permissions
                        showTabs(bar)
                    }
                }, {})
        )
    }

    /**
     * Fills the bar with the current tabs and selects the stored tab (the start tab the first
     * time), keeping the shown tab's route when the tabs change.
     */
    private fun showTabs(bar: BottomNavigationView) {
        val tabs = presenter.getTabs()
        val previousRoute = shownTabs.getOrNull(GetSelectedTab(presenter)(Unit).coerceIn(0, (shownTabs.size - 1).coerceAtLeast(0)))
        shownTabs = tabs
        bar.menu.clear()
        tabs.forEachIndexed { index, route ->
            bar.menu.add(0, index, index, getString(titleOf(route)))
        }
        val index = when {
            IsNotInitialized(presenter)(0) -> GetInitialTabIndexLambda(presenter)(Unit)
            previousRoute != null && tabs.indexOf(previousRoute) >= 0 -> tabs.indexOf(previousRoute)
            else -> GetSelectedTab(presenter)(Unit).coerceIn(0, tabs.lastIndex)
        }
        if (previousRoute != null && tabs.getOrNull(index) != previousRoute) {
            // Another route at the same position: the navigator must show it anew.
            presenter.state.tabSelected = -1
        }
        SelectTab(presenter)(index)
        bar.menu.findItem(index)?.isChecked = true
    }

    fun showMessage(message: String) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()
    }

    private fun titleOf(route: AppRoute): Int = when (route) {
        AppRoute.UNIFIED_SEARCH -> R.string.nav_search
        AppRoute.MESSAGES -> R.string.nav_messages
        AppRoute.DISCUSSIONS -> R.string.nav_discussions
        AppRoute.PROFILE -> R.string.nav_profile
        else -> R.string.nav_courses
    }
}
