/*
 * Holds the course list screen's state and the task that builds a sorted course list. Each
 * coursesTask run stores its RefreshParams, saves the sort to settings and emits it on
 * refreshSubject. It then fetches from the feed on reload or when nothing is cached, otherwise
 * reuses the cached courses. Both paths sort on the background scheduler.
 */
package courses.adapter

import app.account.CourseFeed
import app.account.UnitApi
import app.core.util.AppLogger
import app.course2.AccessState
import app.course3.Course
import app.course3.CourseSorter
import app.feedback.BaseAnswerState
import app.listing.ListSettings
import app.listing.SortField
import app.media.ImageLoader
import app.task.TaskViewModel
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import scheduling.SchedulerProvider
import screen.ScreenNavigator

class CourseListViewModel(
    crashLog: AppLogger, private val schedulers: SchedulerProvider, private val imageLoader: ImageLoader,
    val router: ScreenNavigator, private val settingsManager: ListSettings, private val useCase: CourseFeed,
    val unitListUseCase: UnitApi
) : TaskViewModel() {

    val state = State()

    /**
     * Seeded with the initial state's sort, so a new subscriber gets a value before any task run.
     */
    var refreshSubject: BehaviorSubject<SortField> = BehaviorSubject.createDefault(state.refreshParams.sort)

    /**
     * Last course picked; selection results for any other course are dropped.
     */
    var courseId: Int? = null
    var courses: List<Course> = emptyList()
    private var lastLoadedPage = 0

    /** When (in seconds) the list last asked the server on being shown. */
    var lastLoadTime = 0

    val coursesTask = createTask { refreshParams: RefreshParams ->
        state.refreshParams = refreshParams
        settingsManager.sortField = state.refreshParams.sort
        refreshSubject.onNext(state.refreshParams.sort)

		// The cached list is reused unless a reload is requested or nothing was loaded yet
		(if (refreshParams.reload || courses.isEmpty()) {
			// Fetched items are wrapped as Course objects and cached in courses, so later
			// non-reload runs skip the fetch.
			useCase.getCourseList(refreshParams.reload)
				.observeOn(schedulers.backgroundConcurrent)
                .map { feed -> feed.map { Course(it, true) } }
				.doOnNext({ courses = it })
        } else Observable.just(courses).observeOn(schedulers.backgroundConcurrent))
			.map { CourseSorter.sortCourses(it, refreshParams.sort) }
    }

	init {
		crashLog.logWarning("SCREEN: Course list")
    }

    /**
     * Without an explicit sort, the default is read from the injected list settings each time an
     * instance is built.
     */
    data class RefreshParams(
        var sort: SortField = SettingsManagerLocator().settingsManager.sortField,
        var reload: Boolean = false, var triggeredByUser: Boolean = false,
        var isFirstAppearance: Boolean = false
    ) : BaseAnswerState(reload, triggeredByUser) {
        /**
         * True only for refreshes the user triggered.
         */
        override val isCorrect: Boolean
            get() = triggeredByUser
    }

    data class AccessStatusAndCourse(val unitAccessStatus: AccessState, val courseItem: Course?)

    data class State(var sortMenuOpen: Boolean = false, var refreshParams: RefreshParams = RefreshParams())
}
