/*
 * Keeps the main tab screen's state: which tabs exist, which one is selected, whether the first
 * selection has happened and any pending switch-user details. getTabs builds the tab list fresh
 * from the current permissions on each call. The small function classes in this package read and
 * change this presenter's fields, with SelectTab doing the navigation.
 */
package app.maintabs

import app.account.GradesApi
import app.account.UserApi
import app.factory.AppFlowPresenter
import app.factory.AppRoute
import app.screen.ScreenActions
import app.screen.ScreenProvider
import app.settings.AppSettings
import app.task.TaskViewModel
import screen.ScreenNavigator

internal class MainTabsPresenter(
    val router: ScreenNavigator,
    val profileUseCase: UserApi,
    val messagesUseCase: GradesApi,
    val deepLinker: ScreenActions
) : TaskViewModel() {

    /**
     * Set to true by SelectTab after its first run; until then SelectTab uses getInitialTabIndex
     * instead of the index it is given.
     */
    var initialized: Boolean = false

    val state: State = State()

    var permissions: MainTabsPresenter.Permissions = DEFAULT_PERMISSIONS

    /**
     * The order is fixed: course list, search, then messages and discussions when permitted, and
     * profile last. With default permissions this gives three tabs, with profile at index 2.
     */
    fun getTabs(): MutableList<AppRoute> {
        val mutableListOf = mutableListOf(
            AppRoute.COURSE_LIST,
            AppRoute.UNIFIED_SEARCH
        )
        if (permissions.canUseMessages) {
            mutableListOf.add(AppRoute.MESSAGES)
        }
        if (permissions.canUseDiscussions) {
            mutableListOf.add(AppRoute.DISCUSSIONS)
        }
        mutableListOf.add(AppRoute.PROFILE)
        return mutableListOf
    }

    internal data class Permissions(
        val canUseMessages: Boolean,
        val canUseDiscussions: Boolean
    )

    internal data class State(
        var isNavBarExpanded: Boolean = true,
        var tabSelected: Int = 0,
        var switchUserDetails: AppFlowPresenter.DomainAndUsername? = null
    )

    companion object {

        val DEFAULT_PERMISSIONS: MainTabsPresenter.Permissions =
            MainTabsPresenter.Permissions(
                false,
                false
            )

        /**
         * Returns the index of profile or course list in getTabs(), so it shifts with permissions;
         * profile is 4 when both are granted. ScreenProvider.instance must be an AppSettings, or the
         * cast throws.
         */
        fun getInitialTabIndex(presenter: MainTabsPresenter): Int {
            val startOnProfile = (ScreenProvider.instance as AppSettings).startOnProfile
            return if (startOnProfile) {
                presenter.getTabs().indexOf(element = AppRoute.PROFILE)
            } else {
                presenter.getTabs().indexOf(element = AppRoute.COURSE_LIST)
            }
        }
    }
}
