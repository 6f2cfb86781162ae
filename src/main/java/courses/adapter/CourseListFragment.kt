package courses.adapter

import coursedetails.showAccess
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.course2.AccessState
import app.listing.ListSettings
import app.listing.SortField
import app.media.DialogBuilder
import app.screen.TextFormatter
import app.listing.ViewMode
import app.rx.SharedStream
import app.rx.asSafeFlow
import app.task.BaseFragment
import app.util4.AppUtils
import com.ixnolor.android.application.R
import com.ixnolor.android.application.databinding.FragmentCourseListBinding
import com.ixnolor.android.core.application.util.GridLayoutManagerWithoutPredictiveAnimations
import com.ixnolor.android.core.application.util.LinearLayoutManagerWithoutPredictiveAnimations
import com.zhuinden.fragmentviewbindingdelegatekt.FragmentViewBindingDelegate
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.subjects.PublishSubject
import java.lang.ref.WeakReference
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The COURSE_LIST tab: the learner's courses as list or grid rows, sorted as the settings say and
 * grouped under category headers when sorted by category; pull to reload from the server.
 */
class CourseListFragment : BaseFragment(R.layout.fragment_course_list) {

    val binding by FragmentViewBindingDelegate(this, FragmentCourseListBinding::bind)

    val viewModel: CourseListViewModel by viewModel()

    lateinit var adapter: CoursesAdapter

    /** The sort the list was last drawn with; a new sort scrolls back to the top. */
    var lastSort: SortField? = null

    private val refreshRequests = PublishSubject.create<CourseListViewModel.RefreshParams>()

    /** Where the list's layout (list or grid) and sort are kept. */
    val settings: ListSettings get() = SettingsManagerLocator().settingsManager

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        adapter = CoursesAdapter(this)
        adapter.layoutMode = SettingsManagerLocator().settingsManager.viewMode
        adapter.updateListener = AttachLayoutListener(this)
        binding.recyclerViewCourses.layoutManager = createLayoutManager(adapter.layoutMode)
        binding.recyclerViewCourses.adapter = adapter
        // Category headers stay pinned at the top while their courses scroll under them.
        binding.recyclerViewCourses.addItemDecoration(CategoryHeaderBinder(adapter, CategoryItemInflater(this)))

        binding.swipeRefreshLayout.setOnRefreshListener { RefreshOnSortChange(this).invoke(Unit) }

        // Switches between list and grid layouts and draws every row again.
        binding.buttonViewMode.setOnClickListener {
            if (settings.viewMode == ViewMode.LIST) settings.viewMode = ViewMode.GRID else settings.viewMode = ViewMode.LIST
            refreshList()
            adapter.notifyItemRangeChanged(0, adapter.itemCount)
        }
        binding.menuSortCourses.isVisible = viewModel.state.sortMenuOpen
        binding.headerAction.setOnClickListener { onHeaderActionClicked() }
        // A sort picked from the header's choice loads the list again in that order.
        mapOf(
            binding.sortNameButton to SortField.NAME, binding.sortDateButton to SortField.DATE,
            binding.sortStatusButton to SortField.STATUS, binding.sortCategoryButton to SortField.CATEGORY
        ).forEach { (button, sort) ->
            button.setOnClickListener {
                onHeaderActionClicked()
                refreshList()
                binding.swipeRefreshLayout.isRefreshing = false
                reload(forceReload = false, triggeredByUser = false, sort = sort)
            }
        }

        viewModel.coursesTask.isLoading
            .subscribeOnNext { loading ->
                // The post may run once the view is gone (a sign-out replaced the list): it then touches nothing.
                binding.swipeRefreshLayout.post { if (this@CourseListFragment.view != null) binding.swipeRefreshLayout.isRefreshing = loading }
            }
            .also(disposables::add)

        viewModel.coursesTask.run(refreshRequests.asSafeFlow())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { courses ->
                val showCategories = viewModel.state.refreshParams.sort == SortField.CATEGORY
                adapter.coroutineScope.launch {
                    adapter.setCourses(courses, showCategories, WeakReference(adapter))
                }
            }
            .also(disposables::add)

        // A tap on an archived course opens its details; other taps resume the course at its
        // unit (or open the details when it has none).
        adapter.courseClicks.observe()
            .subscribe { CourseClickHandler(viewModel).invoke(it) }
            .also(disposables::add)
        adapter.resumeClicks.observe()
            .subscribe { course ->
                (CourseSelectedHandler(viewModel).invoke(course) as SharedStream<*, *>)
                    .subscribeOnNext { showAccess((it as CourseListViewModel.AccessStatusAndCourse).unitAccessStatus) }.also(disposables::add)
            }
            .also(disposables::add)

        // The first load shows what is stored and asks the server only when nothing is, or when
        // the last load that asked it is more than 30 s old.
        val currentTimeSeconds = AppUtils.currentTimeSeconds()
        val reached = currentTimeSeconds - viewModel.lastLoadTime > 30
        if (reached) {
            viewModel.lastLoadTime = currentTimeSeconds
        }
        reload(forceReload = reached, triggeredByUser = false)
    }

    /** Opens or closes the header's sort choice. */
    fun onHeaderActionClicked() {
        viewModel.state.sortMenuOpen = !viewModel.state.sortMenuOpen
        binding.menuSortCourses.isVisible = viewModel.state.sortMenuOpen
    }

    /** Lays the rows out as the settings say: a list or a grid. */
    fun refreshList() {
        adapter.layoutMode = settings.viewMode
        binding.recyclerViewCourses.layoutManager = createLayoutManager(adapter.layoutMode)
    }

    private val dialogs by inject<DialogBuilder>()

    private val accessText by inject<TextFormatter>()

    /** A course that stays closed says why, as the course details do for a unit. */
    private fun showAccess(status: AccessState) = dialogs.showAccess(status, accessText)

    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }

    /** Loads the courses again with [sort] (the current one unless given); [forceReload] asks the server. */
    fun reload(forceReload: Boolean, triggeredByUser: Boolean, sort: SortField = viewModel.state.refreshParams.sort) {
        refreshRequests.onNext(
            CourseListViewModel.RefreshParams(
                sort = sort,
                reload = forceReload,
                triggeredByUser = triggeredByUser
            )
        )
    }

    /** Forgets the scroll position the list restores, so the next draw starts at the top. */
    fun resetScroll() {
        binding.recyclerViewCourses.layoutManager?.scrollToPosition(0)
    }

    private fun createLayoutManager(mode: ViewMode): RecyclerView.LayoutManager = when (mode) {
        ViewMode.LIST -> LinearLayoutManagerWithoutPredictiveAnimations(context)
        ViewMode.GRID -> GridLayoutManagerWithoutPredictiveAnimations(
            context,
            GRID_COLUMNS
        ).also { it.spanSizeLookup = CourseSpanSizeLookup(this, it) }
    }

    companion object {
        /** Course cards per grid row; category headers take the whole row. */
        const val GRID_COLUMNS = 2
    }
}
