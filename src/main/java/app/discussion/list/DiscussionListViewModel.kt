/*
 * Holds the shared state of the discussion list screen: the cached summaries, the current refresh
 * parameters, a count of API fetches and a subject that republishes the chosen sort. The action
 * classes in this package read and write these fields directly, so this class has no logic beyond
 * logging the screen when it is created.
 */
package app.discussion.list

import app.account.ContentApi
import app.core.util.AppLogger
import app.discussion.DiscussionSummary
import app.feedback.BaseAnswerState
import app.listing.ListSettings
import app.listing.RankingMode
import app.quiz.submit.PostFragment
import app.task.TaskViewModel
import io.reactivex.rxjava3.subjects.BehaviorSubject
import scheduling.SchedulerProvider
import screen.ScreenNavigator

class DiscussionListViewModel(
    crashLog: AppLogger,
    val schedulers: SchedulerProvider,
    val router: ScreenNavigator,
    val settingsManager: ListSettings,
    val useCase: ContentApi
) : TaskViewModel() {

    /**
     * LoadDiscussionsAction adds one for each list emitted from the API, and reusing the cache
     * leaves it unchanged.
     */
    var requestCount = 0
    val state = State()
    /**
     * LoadDiscussionsAction fills this cache, and while it is empty every load goes to the API.
     */
    var discussions: List<DiscussionSummary> = emptyList()

    /**
     * This is seeded from state, so state must be declared above it. RefreshAction pushes each new
     * sort here.
     */
    var sortSubject: BehaviorSubject<RankingMode> =
        BehaviorSubject.createDefault(state.refreshParams.sort)

    init {
        crashLog.logWarning("SCREEN: Discussion list")
    }

    /**
     * When no sort is given, a fresh ServiceLocator reads the stored ranking mode at the moment
     * each instance is built.
     */
    data class RefreshParams(
        var reload: Boolean = false,
        var triggeredByUser: Boolean = false,
        var sort: RankingMode = ServiceLocator().settingsManagerLazy.value.rankingMode,
        var discussionIdToFlash: Int? = null
    ) : BaseAnswerState(reload, triggeredByUser) {
        override val isCorrect: Boolean get() {
            return triggeredByUser
        }
    }

    data class State(
        var sortMenuOpen: Boolean = false,
        var refreshParams: RefreshParams = RefreshParams(),
        var isAfterDelete: Boolean = false,
        var discussionIdToFlash: Int? = null
    )

    companion object {
        val DISCUSSION_LIST_TAG = "${DiscussionListViewModel::class}${PostFragment::class}"
        val DISCUSSION_TAG = "${DiscussionListViewModel::class}DiscussionScreen"
    }
}
