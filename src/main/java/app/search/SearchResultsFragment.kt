/*
 * Renders the course results of a search hosted inside a SearchFragment, turning the initial load,
 * query changes and pull-to-refresh into actions for the parent and drawing the courses that come
 * back. Without such a parent, only the adapter and the refresh controller are set up. The
 * adapter, the controller and every subscription share the fragment's disposables. A no-op
 * listener is registered again when the view is destroyed.
 */
package app.search

import nullable.Nullable
import android.os.Bundle
import android.view.View
import com.ixnolor.android.application.R
import com.ixnolor.android.application.databinding.FragmentSearchResultsBinding
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import app.rx.addToDisposables
import app.feedback.RefreshController
import app.player.ui.EmptyOrErrorView
import app.rx.SharedStream
import search.ScreenBase
import search.SearchFragment
import search.SearchViewModel
import search.SearchViewModel.Action
import org.koin.androidx.viewmodel.ext.android.getViewModel

class SearchResultsFragment : ScreenBase(R.layout.fragment_search_results) {

    private val binding by viewBinding(FragmentSearchResultsBinding::bind)

    /**
     * Created once per fragment instance and attached again to each new RecyclerView in
     * onViewCreated.
     */
    private val adapter = SearchResultsAdapter(this)

    /**
     * Both are assigned in onViewCreated, and viewModel only when the parent is a SearchFragment,
     * so reading either earlier throws.
     */
    private lateinit var viewsHandler: RefreshController
    private lateinit var viewModel: SearchViewModel

    override val recyclerView get() = binding.recyclerView

    override val swipeRefreshLayout get() = binding.swipeRefreshLayout

    override fun onDestroyView() {
        // After the base teardown, a no-op listener is registered under the same "COURSES" key
        // that onViewCreated uses for its listener.
        super.onDestroyView()
        (parentFragment as? SearchFragment)?.registerOutputListener<SearchViewModel.SearchResult>("COURSES") { }
    }

    override fun onViewCreated(
            view: View,
            savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView.adapter = adapter

        // Two overlays are built over the root, one for an empty result and one for a failure, and
        // both are handed to RefreshController together with the swipe layout.
        val emptyViewHandler = EmptyOrErrorView.create(
                binding.root,
                imageResId = R.drawable.ic_info_no_results,
                labelText = getString(R.string.info_no_results),
                style = 3
        )
        val errorViewHandler = EmptyOrErrorView.create(
                binding.root,
                imageResId = R.drawable.ic_error_general,
                labelText = getString(R.string.error_network_title),
                style = 2
        )
        viewsHandler = RefreshController(
                emptyViewHandler,
                errorViewHandler,
                binding.swipeRefreshLayout,
                getString(R.string.tap_to_retry),
                disposables
        )

        (parentFragment as? SearchFragment)?.let {
            // hide() exposes the subject only as an Observable, so this subscriber cannot push
            // items into it; each click goes to the parent's openResult.
            adapter.clicks.hide()
                    .subscribe { item -> it.openResult(item) }
                    .addToDisposables(disposables)
        }

        (parentFragment as? SearchFragment)?.let { parent ->
            viewModel = parent.getViewModel<SearchViewModel>()
            // Three sources are merged: an immediate action so results load as soon as the view
            // exists, one action per refresh, and one per query change. Refresh uses code 2 and
            // the other two use code 1. Each action reads viewModel.state.query when it is
            // emitted, not a value carried by the event.
            val queryEvents = SharedStream.merge(
                    SharedStream.just(Action(viewModel.state.query, 1)),
                        viewsHandler
                                .getRefreshState()
                                .map { Action(viewModel.state.query, 2) },
                    viewModel.state.queryChanges
                            .map { Action(viewModel.state.query, 1) },
                    null
            )

            // Every merged action is forwarded to the parent's action handler.
            queryEvents.subscribeOnNext { parent.actionHandler.handle(it) }.addToDisposables(disposables)
            parent.registerOutputListener<SearchViewModel.SearchResult>("COURSES") { output ->
                output.result
                        .subscribeOnNext {
                            adapter.courses = it.courses
                            // The whole list is replaced, so the full dataset is redrawn; stable
                            // ids let RecyclerView keep rows matched to courses.
                            adapter.notifyDataSetChanged()
                        }
                        .addToDisposables(disposables)

                // The controller receives query events, result counts, progress and errors, with
                // the error element type asserted as Nullable<Throwable> without a check.
                viewsHandler.subscribe(
                        queryEvents.map { it },
                        output.result.map { it.courses.size },
                        output.showProgress,
                        output.error.map { @Suppress("UNCHECKED_CAST") (it as Nullable<Throwable>) }
                )
            }
        }

        // Called last, so any listener sees a fully wired fragment.
        viewCreatedListener?.invoke(this)
    }
}
