/*
 * Pushes each files-tab refresh state onto the parent fragment's tabRefreshes stream through
 * onNext.
 */
package app.sharedfiles

import app.coursecontent.CourseContentViewModel.TabRefreshParams
import coursedetails.CourseDetailsFragment

class EventForwarder(val owner: CourseDetailsFragment) : (TabRefreshParams) -> Unit {

    override fun invoke(params: TabRefreshParams) {
        owner.tabRefreshes.onNext(params)
    }
}
