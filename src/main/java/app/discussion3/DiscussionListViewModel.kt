/*
 * Holds the discussion list screen's state and the Rx tasks that load, cache, sort and delete its
 * posts. refreshTransformer serves the cached discussions unless a reload is asked for or the
 * cache is empty. In that case it zips the item page with the user summary, builds rows on the
 * main thread and stores them in discussions. It then sorts on a background scheduler and delivers
 * on main. The subjects carry sort, refresh, reload and reply id signals that the package's
 * handler classes feed. deletePostTransformer picks one of two use case calls by post kind and
 * pairs the outcome with the post.
 */
package app.discussion3

import app.account.ContentApi
import app.core.util.AppLogger
import app.discussion.DiscussionSummary
import app.feedback.BaseAnswerState
import app.media.Sheet
import app.quiz.submit.PostFragment
import app.sorting.MostLikedComparator
import app.task.TaskMode
import app.task.TaskViewModel
import forum.model.DiscussionSummary as DiscussionItem
import forum.model.ForumPost
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject
import scheduling.SchedulerProvider
import screen.ScreenNavigator

class DiscussionListViewModel(
    private val crashLog: AppLogger,
    private val schedulers: SchedulerProvider,
    val router: ScreenNavigator,
    val useCase: ContentApi
) : TaskViewModel() {

    /**
     * Set to true by ReloadSignalHandler together with a reloadSubject emission.
     */
    var reloadRequested = false

    val state = State()
    /**
     * Cache of the last built rows: each load replaces it, and PostsSource hands out copies of it.
     */
    var discussions: List<DiscussionItem> = listOf()

    /**
     * Seeded from state.refreshParams.sort, so a new subscriber gets the current sort at once.
     */
    var sortSubject = BehaviorSubject.createDefault(state.refreshParams.sort)
    val refreshSubject = PublishSubject.create<Unit>()
    val reloadSubject = PublishSubject.create<Unit>()
    val replyIdSubject = BehaviorSubject.create<Int>()

    /**
     * When a reply id or a deleted post triggered the refresh, only the last list is passed on,
     * after the source completes. MostLikes sorts with MostLikedComparator, while Recent keeps
     * load order.
     */
    val refreshTransformer: TaskViewModel.Task<RefreshParams, List<DiscussionItem>> = createTask(TaskMode.SWITCH) { params: RefreshParams ->
        val haveToRefresh = discussions.isEmpty()

        // Loads from the use case when a reload is asked for or nothing is cached yet
        val source = if (params.reload || haveToRefresh) {
            // With no discussion set, one empty list is emitted and the cache stays as it was.
            val discussion = state.discussion
                ?: return@createTask Observable.just(emptyList<DiscussionItem>())
            // zip emits only once both the page and the summary have emitted; the summary is
            // always requested with false.
            Observable.zip(useCase.getItemPage(discussion.discussionId.toInt(), params.reload), useCase.getSummary(false)) { page, user -> page.value to user.id }
                // The rows' posts are built on the main thread.
                .observeOn(schedulers.main).map { (item, userId) -> DiscussionItem.rowsOf(item, userId) }
                .flatMap({ items: List<DiscussionItem> ->
                    discussions = items
                    Observable.just(items)
                }, false, Int.MAX_VALUE)
        } else {
            Observable.just(discussions)
        }

        (if (params.triggeredByReplyId != null || params.triggeredByDelete != null) source.takeLast(1) else source)
            .observeOn(schedulers.backgroundConcurrent)
            .map { items: List<DiscussionItem> ->
                if (params.sort == PostSort.MostLikes) items.sortedWith(MostLikedComparator()) else items
            }
            .observeOn(schedulers.main)
    }

    val deletePostTransformer: TaskViewModel.Task<ForumPost, Pair<Boolean, ForumPost>> = createTask { post: ForumPost ->
        val observable = when {
            post.kind == 1 -> useCase.markDone(post.answerId)
            else -> useCase.isLocked(post.answerId)
        }
        // A failed call becomes false, so subscribers get (false, post) instead of an error.
        observable.onErrorReturn { false }.map { deleted: Boolean -> deleted to post }
    }

    companion object {
        /**
         * The keys are built by string concatenation with the class descriptions.
         */
        val POST_REQUEST_KEY = "" + DiscussionListViewModel::class + PostFragment::class
        val REPLY_REQUEST_KEY = "" + DiscussionListViewModel::class + "ReplyFragment"
    }

    enum class PostSort {
        Recent,
        MostLikes
    }

    data class RefreshParams(
        var reload: Boolean = false,
        var triggeredByUser: Boolean = false,
        var sort: PostSort = PostSort.Recent,
        var triggeredByReplyId: Int? = null,
        var triggeredByDelete: ForumPost? = null
    ) : BaseAnswerState(reload, triggeredByUser)

    /**
     * Mutable screen state; refreshParams.sort is read once, when sortSubject is created.
     */
    data class State(
        var sortMenuOpen: Boolean = false,
        var refreshParams: RefreshParams = RefreshParams(),
        var discussion: DiscussionSummary? = null,
        var postToEditOrDelete: ForumPost? = null,
        var isFirstAppearance: Boolean = true,
        var sheet: Sheet.SheetState? = null
    )
}
