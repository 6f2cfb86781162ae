/*
 * On each refresh, mutates the parent view model's files refresh state in place and returns that
 * same object: first load set, viewer closed, data not skipped.
 */
package app.sharedfiles

import app.coursecontent.CourseContentViewModel
import app.coursecontent.CourseContentViewModel.TabRefreshParams

class ResetStateAction(val source: CourseContentViewModel) : (Unit) -> TabRefreshParams {

    override fun invoke(unit: Unit) = source.refreshStates.files.apply {

        isFirstLoad = true
        isFileViewerOpened = false
        skipData = false
    }
}
