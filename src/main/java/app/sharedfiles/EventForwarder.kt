package app.sharedfiles

import app.coursecontent.CourseContentViewModel.TabRefreshParams
import app.coursetabs.CourseTabsFragment

class EventForwarder(val owner: CourseTabsFragment) : (TabRefreshParams) -> Unit {

    /**
     * Passes each tab refresh straight on to the parent's tabRefreshes.
     */
    override fun invoke(params: TabRefreshParams) {
        owner.tabRefreshes.a(params)
    }
}
