/*
 * Search results screen nested in a SearchFragment. On view creation it attaches the adapter,
 * builds a RefreshController, forwards taps to the parent's openResult and assembles an action
 * stream from an initial action, refresh retries and query changes. That stream feeds the parent's
 * action handler and, through OutputHandlerLambda registered under UNITS, the controller's refresh
 * input.
 */
package search.results

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ixnolor.android.application.R
import com.ixnolor.android.application.databinding.FragmentSearchResultsBinding
import org.koin.androidx.viewmodel.ext.android.getViewModel
import app.feedback.RefreshController
import app.rx.addToDisposables
import search.ScreenBase
import search.SearchFragment
import search.SearchViewModel
import search.SearchViewModel.Action
import app.player.ui.EmptyOrErrorView
import app.rx.SharedStream
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding

class SearchResultsFragment : ScreenBase(R.layout.fragment_search_results) {

    /**
     * Taken from the parent SearchFragment in onViewCreated; it stays unset when the parent is
     * another fragment, and reading it then throws.
     */
    lateinit var viewModel: SearchViewModel

    /**
     * Built in onViewCreated before any stream uses it; retry events come from its refresh state.
     */
    lateinit var viewsHandler: RefreshController

    val binding: FragmentSearchResultsBinding by
        viewBinding(FragmentSearchResultsBinding::bind)

    val adapter: SearchResultsAdapter = SearchResultsAdapter(this)

    /**
     * Both overrides read through binding, so they are valid only while the view exists.
     */
    override val recyclerView: RecyclerView
        get() = binding.recyclerView

    override val swipeRefreshLayout: SwipeRefreshLayout
        get() = binding.swipeRefreshLayout

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        recyclerView.adapter = adapter

        with(EmptyOrErrorView.Companion) {
            // Pairs a no-results view with a network error view and the swipe layout; it is built
            // before the streams below, which read its refresh state.
            viewsHandler = RefreshController(
                contentView = create(
                    group = binding.root,
                    imageResId = R.drawable.ic_info_no_results,
                    labelText = getString(R.string.info_no_results),
                    style = 3
                ),
                errorView = create(
                    group = binding.root,
                    imageResId = R.drawable.ic_error_general,
                    labelText = getString(R.string.error_network_title),
                    style = 2
                ),
                swipeRefresh = binding.swipeRefreshLayout,
                defaultRetryLiteral = getString(R.string.tap_to_retry),
                disposable = disposables
            )
        }

        (parentFragment as? SearchFragment)
            ?.let { root ->
                // Subscribe to this fragment's observable and tell the user of the fragment of the
                // search items that the user has selected.
                adapter
                    .itemsSubject
                    .hide()
                    .subscribe(root::openResult)
                    .addToDisposables(disposables)
            }

        (parentFragment as? SearchFragment)
            ?.let { root ->
                viewModel = root.getViewModel()

                // The initial flow emits an action with the state's query.
                val initialFlow = SharedStream.just(Action(viewModel.state.query, 1))

                // flowable to handle the retry event
                val retryFlow = viewsHandler
                    .getRefreshState()
                    .map(RetryRequestLambda(this))

                // Query changes map to an action built from the state's stored query rather than
                // the emitted string.
                val queryFlow = viewModel.state.queryChanges.map(SearchQueryLambda(this))

                // Here we combine the initial state with the future changes that will come from the
                // search query and retry mechanism.
                val stream = SharedStream.concat(
                    initialFlow,
                    retryFlow,
                    queryFlow,
                    null
                )

                // Each action from the combined stream goes to the parent's actionHandler.
                stream.subscribeOnNext(SearchActionLambda(root)).addToDisposables(disposables)

                // The same stream also becomes the refresh parameters inside OutputHandlerLambda
                // when the UNITS output arrives.
                root.registerOutputListener(
                    outputId = "UNITS",
                    action = OutputHandlerLambda(
                        owner = this,
                        outputHandler = stream
                    )
                )
            }

        // Called last, so the listener sees the fragment with adapter, controller and streams
        // already set up.
        viewCreatedListener?.invoke(this)
    }
}
