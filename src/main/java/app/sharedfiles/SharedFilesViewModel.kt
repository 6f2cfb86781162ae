/*
 * Holds the shared-files screen's dependencies, the last loaded file list and the screen state.
 * RefreshParams tells RefreshFlowFactory whether to fetch or reuse the cache, and its isCorrect
 * reports whether the user triggered the refresh. State's courseId stays at -1 until the
 * fragment's onCreate copies it from the parent.
 */
package app.sharedfiles

import app.feedback.BaseAnswerState
import app.core.util.ErrorReporter
import screen.ScreenNavigator
import app.sharedfile.SharedFileViewModel
import app.task.TaskViewModel
import app.account.UnitApi

class SharedFilesViewModel(

    var log: ErrorReporter,
    var useCase: UnitApi,
    val router: ScreenNavigator
) : TaskViewModel() {

    data class SharedFileAndIndex

    constructor

        (val sharedFile: SharedFileViewModel, val index: Int)

    /**
     * Written only by a successful reload in RefreshFlowFactory; read by non-reload requests and
     * by FileOpenHandler.
     */
    var sharedFiles: List<SharedFileViewModel> = emptyList()

    val state = State()

    data class RefreshParams

    constructor(

        var reload: Boolean,
        var triggeredByUser: Boolean
    ) : BaseAnswerState(reload, triggeredByUser) {

        override val isCorrect get() = triggeredByUser
    }

    data class State

    constructor(
        var courseId: Int = -1,
        var isFirstLoad: Boolean = true
    )
}
