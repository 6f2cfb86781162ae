/*
 * Switches the tab screen to the given position by attaching the matching screen under the main
 * tabs container, and records the position in the presenter's state. On the first call the given
 * position is replaced by getInitialTabIndex. Later calls with the already selected position do
 * nothing beyond keeping initialized true.
 */
package app.maintabs

import app.factory.AppRoute
import app.factory.CoursesListScreenFactory
import app.factory.DiscussionListScreenFactory
import app.factory.InboxScreenFactory
import app.factory.ProfileFactory
import app.factory.ReportScreenFactory
import app.factory.SearchScreenFactory
import com.ixnolor.android.application.R
import screen.BaseScreen
import screen.ConfiguredScreen

internal class SelectTab(private val presenter: MainTabsPresenter) : (Any) -> Unit {

    override fun invoke(p1: Any) {
        var selectedTabPosition = (p1 as Number).toInt()
        if (!presenter.initialized) {
            selectedTabPosition = MainTabsPresenter.getInitialTabIndex(presenter)
        }
        if (presenter.state.tabSelected != selectedTabPosition || !presenter.initialized) {
            val mainTabsPresenter = presenter
            // The index is clamped into the tab list: with three tabs, -1 becomes 0 and 7 becomes
            // 2. The unclamped value is what gets stored below.
            val i = if (selectedTabPosition < 0) 0 else selectedTabPosition
            val i1 = mainTabsPresenter.getTabs().lastIndex
            val i2 = if (i > i1) mainTabsPresenter.getTabs().lastIndex else i
            // The course list has no case of its own; it and any unlisted route fall to the else
            // branch.
            val tabScreen = when (mainTabsPresenter.getTabs()[i2]) {
                AppRoute.UNIFIED_SEARCH -> BaseScreen(AppRoute.UNIFIED_SEARCH, SearchScreenFactory)
                AppRoute.MESSAGES -> BaseScreen(AppRoute.MESSAGES, ReportScreenFactory)
                AppRoute.DISCUSSIONS -> BaseScreen(AppRoute.DISCUSSIONS, DiscussionListScreenFactory)
                AppRoute.PROFILE -> BaseScreen(AppRoute.PROFILE, InboxScreenFactory)
                else -> BaseScreen(AppRoute.COURSE_LIST, CoursesListScreenFactory)
            }
            // Navigation failures are ignored; the selected index is still stored.
            try {
                val router = mainTabsPresenter.router
                val configuredScreen = ConfiguredScreen(
                    AppRoute.MAIN_TABS,
                    ProfileFactory(null),
                    R.id.dashboard_container
                )
                router.attach(configuredScreen, tabScreen)
            } catch (exception: Throwable) {
            }
            presenter.state.tabSelected = selectedTabPosition
        }
        presenter.initialized = true
    }
}
