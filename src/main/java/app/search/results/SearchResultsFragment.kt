/*
 * Shows the file results of a search hosted by a parent SearchFragment. Once the view exists, it
 * combines the current query with one query per refresh and one per query change into a single
 * stream of actions. It forwards those actions to the parent's action handler and registers a
 * FILES output listener that feeds both the adapter and a RefreshController. Every subscription
 * goes into disposables, and destroying the view swaps that listener for one that ignores outputs.
 */
package app.search.results

import nullable.Nullable
import android.os.Bundle
import android.view.View
import app.rx.SharedStream
import com.ixnolor.android.application.R
import com.ixnolor.android.application.databinding.FragmentSearchResultsBinding
import app.rx.addToDisposables
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import app.feedback.RefreshController
import search.ScreenBase
import search.SearchFragment
import search.SearchViewModel
import search.SearchViewModel.Action
import search.SearchViewModel.Output
import app.sharedfile.SharedFileViewModel
import app.player.ui.EmptyOrErrorView
import org.koin.androidx.viewmodel.ext.android.getViewModel

class SearchResultsFragment : ScreenBase(R.layout.fragment_search_results) {

    val binding by viewBinding(FragmentSearchResultsBinding::bind)
    val adapter = SearchResultsAdapter(this)
    lateinit var viewModel: SearchViewModel
    lateinit var viewsHandler: RefreshController

    override val recyclerView
        get() = binding.recyclerView
    override val swipeRefreshLayout
        get() = binding.swipeRefreshLayout

    /**
     * After the view is gone, the FILES listener is replaced with one that does nothing, so later
     * outputs no longer reach this adapter or the destroyed views.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        (parentFragment as? SearchFragment)?.registerOutputListener("FILES", FilesEventIgnorer)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView.adapter = adapter

        val emptyView =
            EmptyOrErrorView.create(
                group = binding.root,
                imageResId = R.drawable.ic_info_no_results,
                labelText = getString(R.string.info_no_results),
                style = 3,
            )
        val errorView =
            EmptyOrErrorView.create(
                group = binding.root,
                imageResId = R.drawable.ic_error_general,
                labelText = getString(R.string.error_network_title),
                style = 2,
            )
        // This is built before the parent branch because the query stream needs getRefreshState,
        // and it is given the fragment's disposables.
        viewsHandler =
            RefreshController(
                contentView = emptyView,
                errorView = errorView,
                swipeRefresh = swipeRefreshLayout,
                defaultRetryLiteral = getString(R.string.tap_to_retry),
                disposable = disposables,
            )

        (parentFragment as? SearchFragment)?.let {
            // Taps on result rows are passed to the parent's openResult.
            adapter.selections
                .hide()
                .subscribe(it::openResult)
                .addToDisposables(disposables)

            // The view model is taken from the parent fragment, so this screen reads the parent's
            // query state.
            viewModel = it.getViewModel<SearchViewModel>()
            // Each event reads the query when it is emitted, not when the stream is built; if the
            // query changes and a refresh follows, the refresh sends the new query.
            val queryEvents =
                SharedStream.concat(
                    // Start with the current query
                    SharedStream.just(Action(viewModel.state.query, 1)),
                    // Query again on every refresh
                    viewsHandler.getRefreshState()
                        .map { Action(viewModel.state.query, 3) },
                    // Query again on every search event
                    viewModel.state.queryChanges
                        .map { Action(viewModel.state.query, 1) },
                )
            // Forward the query events to the parent screen
            queryEvents
                .subscribeOnNext { event -> it.actionHandler.handle(event) }
                .addToDisposables(disposables)

            // Each FILES output replaces the adapter's whole list with the new results.
            it.registerOutputListener<List<SharedFileViewModel>>("FILES") { output ->
                output.result
                    .subscribeOnNext { results ->
                        adapter.results = results
                        // This is a full redraw; stable ids still let RecyclerView match rows by
                        // file_id.
                        adapter.notifyDataSetChanged()
                    }
                    .addToDisposables(disposables)
                // The controller gets the same query events, plus result counts, progress and
                // errors; ListSizeMapper turns an empty list into 0.
                viewsHandler.subscribe(
                    queryEvents.map(PassThroughMapper),
                    output.result.map(ListSizeMapper),
                    output.showProgress,
                    output.error.map { @Suppress("UNCHECKED_CAST") (it as Nullable<Throwable>) },
                )
            }
        }
        // Runs any listener set on the base screen after setup; when it is null, nothing is
        // called.
        viewCreatedListener?.invoke(this)
    }

    companion object {

        /**
         * Listener that ignores search outputs once the view is destroyed.
         */
        private object FilesEventIgnorer : (Output<List<SharedFileViewModel>>) -> Unit {
            /**
             * Does nothing, so outputs that arrive after onDestroyView touch no views.
             */
            override fun invoke(output: Output<List<SharedFileViewModel>>) {
            }
        }
    }
}
