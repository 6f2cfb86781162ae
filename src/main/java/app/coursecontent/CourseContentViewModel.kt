package app.coursecontent

import androidx.lifecycle.ViewModel
import io.reactivex.rxjava3.core.Observable

/**
 * State the course details screen shares with its tabs, which take it from the screen (their
 * parent fragment): the course shown and each tab's load state.
 */
class CourseContentViewModel : ViewModel() {

    val courseArgs = CourseArgs()

    val refreshStates = RefreshStates()

    data class CourseArgs(var courseId: Int = -1)

    /** A tab's load state; a pull-to-refresh puts it back to its first-load values. */
    data class TabRefreshParams(
        var isFirstLoad: Boolean = true,
        var isFileViewerOpened: Boolean = false,
        var skipData: Boolean = false
    )

    class RefreshStates(val files: TabRefreshParams = TabRefreshParams())

    /** Work the screen hands a tab; the tab runs it by subscribing to [stream]. */
    class TabEvent(val stream: Observable<*>)
}
