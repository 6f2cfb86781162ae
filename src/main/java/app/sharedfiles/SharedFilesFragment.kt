/*
 * Shows a course's shared files in a swipe-to-refresh list and wires its reactive pipeline in
 * onViewCreated. Refresh parameters come from the one-shot loadRequests subject and from
 * viewsHandler's refresh events, and each is turned into a file stream by RefreshFlowFactory. The
 * result both refills the adapter and gives viewsHandler the item count, loading state and errors.
 * When hosted in a CourseDetailsFragment, it also forwards the files tab's refresh state to that
 * parent and registers a listener for the FILES tab. The pipeline must be fully subscribed before
 * loadRequests fires.
 */
package app.sharedfiles

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBindings
import app.coursecontent.CourseContentViewModel
import app.coursecontent.CourseContentViewModel.TabEvent
import app.coursetabs.BaseListFragment
import app.feedback.RefreshController
import coursedetails.CourseDetailsFragment
import app.rx.ErrorRelay
import app.rx.NonZeroCounterFlow
import app.rx.SharedStream
import app.rx.asSafeFlow
import app.sharedfiles.SharedFilesViewModel.RefreshParams
import app.sharedfile.SharedFileViewModel
import app.player.ui.EmptyOrErrorView
import com.ixnolor.android.application.R
import com.ixnolor.android.application.databinding.FragmentCourseSharedFileListBinding
import com.zhuinden.fragmentviewbindingdelegatekt.FragmentViewBindingDelegate
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.subjects.PublishSubject
import org.koin.androidx.viewmodel.ext.android.getViewModel

class SharedFilesFragment : BaseListFragment(R.layout.fragment_course_shared_file_list) {

    /**
     * Resolved through Koin on first access, which happens in onCreate at the latest.
     */
    private val viewModel: SharedFilesViewModel by lazy {
        getViewModel<SharedFilesViewModel>() as SharedFilesViewModel
    }

    private val binding by FragmentViewBindingDelegate(this, ViewBinder)
    val adapter = SharedFilesAdapter(this)

    // Emits once per created view to start loading
    val loadRequests = PublishSubject.create<Unit>()

    lateinit var viewsHandler: RefreshController

    override val recyclerView: RecyclerView get() = binding.recyclerView

    override val swipeRefreshLayout: SwipeRefreshLayout get() = binding.swipeRefreshLayout

    /**
     * Inside a CourseDetailsFragment, the parent decides; otherwise the default handling runs and
     * the press always counts as handled.
     */
    override fun onBackPressed(): Boolean {

        val parent = parentFragment as? CourseDetailsFragment

        val g = if (parent != null) {
            parent.onBackPressed()
        } else {
            super.onBackPressed()
            true
        }

        return g
    }

    override fun onCreate(bundle: Bundle?) {

        super.onCreate(bundle)

        (parentFragment)?.let {

            // The course id is copied from the parent's CourseContentViewModel before any load;
            // without a parent, courseId stays at its default of -1.
            val obj = it.getViewModel<CourseContentViewModel>() as CourseContentViewModel

            viewModel.state.courseId = obj.courseArgs.courseId
        }
    }

    override fun onDestroyView() {

        super.onDestroyView()

        // A no-op listener for FILES takes the place of the ShareActionHandler registered in
        // onViewCreated, which holds this fragment.
        val parent = parentFragment as? CourseDetailsFragment ?: return

        parent.setTabListener("FILES") { _: TabEvent -> }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        binding.recyclerView.adapter = adapter

        viewsHandler = RefreshController(
            contentView = EmptyOrErrorView.create(
                binding.containerEmptyOrErrorView,
                R.drawable.ic_info_no_content,
                labelText = getString(R.string.shared_files_no_files)
            ),
            errorView = EmptyOrErrorView.create(
                binding.containerEmptyOrErrorView,
                R.drawable.ic_info_general,
                labelText = getString(R.string.shared_files_network_error)
            ),
            binding.swipeRefreshLayout,
            defaultRetryLiteral = getString(R.string.tap_to_retry),
            disposables
        )

        // Loads from the server only the first time, later the cached list is shown
        val initialLoads = (
            loadRequests.map {
                // Only the first emission reloads. On the first view, isFirstLoad is true and the
                // server is hit; the doOnNext below then clears it, so a recreated view emits
                // reload false and shows the cached list.
                RefreshParams(reload = viewModel.state.isFirstLoad, triggeredByUser = false)
            }.doOnNext({ viewModel.state.isFirstLoad = false })
        ).asSafeFlow()

        // Every swipe or retry from viewsHandler becomes reload true via
        // DefaultRefreshParamsFactory, so only the initial load ever reads the cache.
        val refreshParams = SharedStream.merge(
            initialLoads,
            viewsHandler.getRefreshState().map(DefaultRefreshParamsFactory),
            null,
            null
        )

        val fileClicks = adapter.itemClicks.hide().asSafeFlow()

        val viewModel = viewModel
        val counter = NonZeroCounterFlow()
        val errorRelay = ErrorRelay()
        val loading = counter.asSafeFlow()
        val errors = errorRelay.errorStates()
        val refreshFlowFactory = RefreshFlowFactory(viewModel, errorRelay, counter)

        // If requests arrive faster than they are consumed, only the latest pending one is kept.
        val latestParams = refreshParams.source.onBackpressureLatest()
        // flatMap does not cancel an earlier load when a new request comes, so several loads can
        // run at once, with errors not delayed, concurrency and prefetch both at
        // Flowable.bufferSize(), and lists emitted as each load completes.
        val loadedFiles = latestParams.flatMap(
            { params: RefreshParams -> refreshFlowFactory(params) },
            false,
            Flowable.bufferSize(),
            Flowable.bufferSize()
        )
        // The loaded stream goes through the same sharing strategy as refreshParams, so the
        // adapter updater and the count stream given to viewsHandler are built on one shared
        // stream.
        val sharingStrategy = refreshParams.sharingStrategy
        val sharedFiles = sharingStrategy.share(loadedFiles)

        // The map runs FileOpenHandler for its side effect of opening the file; the subscribe
        // below is what makes clicks do anything.
        val openedFiles = fileClicks.map(FileOpenHandler(viewModel))

        disposables.add(
            sharedFiles.subscribe(
                SharedFilesUpdater(this)
            )
        )
        disposables.add(openedFiles.subscribe())

        // viewsHandler gets the refresh parameters, the item count for the empty view, the loading
        // counter and the error states.
        viewsHandler.subscribe(
            refreshParams.map(RefreshParamsPassthrough),
            SharedStream(
                sharedFiles.map { files: List<SharedFileViewModel> -> ListSizeMapper(files) },
                sharingStrategy
            ),
            loading,
            errors
        )

        // Fired last because a PublishSubject drops items sent before anything subscribes; sent
        // any earlier, the initial load would never start.
        loadRequests.onNext(Unit)

        val parent = parentFragment as? CourseDetailsFragment

        if (parent != null) {

            val contentViewModel =
                parent.getViewModel<CourseContentViewModel>() as CourseContentViewModel

            val filesRefresh = contentViewModel.refreshStates.files
            // The parent's files state is marked as past its first load before being sent once
            // right away; each later refresh sends it again after ResetStateAction resets it.
            filesRefresh.isFirstLoad = false
            val initialRefresh = SharedStream.just(filesRefresh)

            disposables.add(
                SharedStream.merge(
                    initialRefresh,
                    viewsHandler.getRefreshState().map(ResetStateAction(contentViewModel)),
                    null,
                    null
                ).subscribeOnNext(EventForwarder(parent))
            )

            // Events for the FILES tab are handled by subscribing to their streams until this
            // view's disposables are cleared.
            parent.setTabListener("FILES", ShareActionHandler(this))
        }

        // The optional listener is called only after the whole pipeline is wired and the first
        // load has been requested.
        viewCreatedListener?.invoke(this)
    }

    override fun bindViews(view: View, header: View?) = Unit
}


/**
 * Binds the layout's three required child views by id, failing fast if one is missing.
 */
object ViewBinder : (View) -> FragmentCourseSharedFileListBinding {

    override fun invoke(view: View): FragmentCourseSharedFileListBinding {

        // id always holds the last id looked up, so when a lookup returns null the exception names
        // that view; for example, a missing recycler view leaves id at R.id.recycler_view.
        var id = R.id.container_empty_or_error_view
        val containerEmptyOrErrorView = ViewBindings.findChildViewById(view, id) as FrameLayout?
        if (containerEmptyOrErrorView != null) {
            id = R.id.recycler_view
            val recyclerView = ViewBindings.findChildViewById(view, id) as RecyclerView?
            if (recyclerView != null) {
                id = R.id.swipe_refresh_layout
                val swipeRefreshLayout = ViewBindings.findChildViewById(view, id) as SwipeRefreshLayout?
                if (swipeRefreshLayout != null) {
                    // The root view is cast to FrameLayout, so a layout with another root type
                    // fails here with a ClassCastException.
                    return FragmentCourseSharedFileListBinding(
                        view as FrameLayout,
                        containerEmptyOrErrorView,
                        recyclerView,
                        swipeRefreshLayout
                    )
                }
            }
        }

        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
