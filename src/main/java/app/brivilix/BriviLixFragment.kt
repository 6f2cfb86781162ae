/*
 * Runs a recipient search screen. Text from the search bar goes through SearchRecipientsFlow, and
 * each list that comes back replaces the rows in recipientsController. Tapping a row sends the
 * item into selectionSubject through SelectionEmitter. That stream hides the keyboard, passes
 * ItemPredicate and reaches RecipientSelectedAction, which adds the item to the view model's
 * draft. recipientsController.picked is given the draft's own recipient list, and the remove
 * handler edits that same list.
 */
package app.brivilix

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.recyclerview.widget.LinearLayoutManager
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.subjects.PublishSubject
import recipients.RecipientItem
import recipients.RecipientsViewModel
import app.rx.asSafeFlow
import app.task.BaseFragment
import com.jakewharton.rxbinding4.view.clicks
import com.ixnolor.android.application.R
import com.ixnolor.android.application.databinding.FragmentBriviLixBinding
import com.ixnolor.android.core.application.util.view.SearchBar
import com.zhuinden.fragmentviewbindingdelegatekt.FragmentViewBindingDelegate
import io.reactivex.rxjava3.core.Observable
import org.koin.androidx.viewmodel.ext.android.viewModel

class BriviLixFragment : BaseFragment(R.layout.fragment_select_recipients) {

    private val binding by FragmentViewBindingDelegate(this, FragmentBriviLixBinding::bind)

    val viewModel by viewModel<BriviLixViewModel>()

    private val searchBar: SearchBar
        get() = binding.searchBar

    /**
     * This is added as an item decoration that draws headers; recipientsController is the
     * RecyclerView's real adapter.
     */
    val adapter by lazy {
        RecipientsHeaderAdapter(this, viewModel = recipientsController, bindingFactory = HeaderBindingFactory(this))
    }

    /**
     * Lazy, so selectionSubject is already set when SelectionEmitter forwards to it.
     */
    val recipientsController by lazy { RecipientsViewModel(SelectionEmitter(this)) }

    companion object {}

    override fun onResume() {
        super.onResume()

        searchBar.requestFocus()
        // Each resume focuses the search bar and forces the keyboard up, but stops early if the
        // fragment has no context or view.
        val context = context ?: return
        val view = view ?: return
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.toggleSoftInputFromWindow(view.windowToken, InputMethodManager.SHOW_FORCED, 0)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The toolbar's left button goes back.
        disposables.addAll(
            binding.toolbar.leftButton.clicks().subscribe{
                navigateBack()
            })

        binding.recyclerView.run {
            layoutManager = LinearLayoutManager(context)
            adapter = recipientsController
            // The qualifier is needed because inside run, a bare adapter means the RecyclerView's
            // own property.
            addItemDecoration(this@BriviLixFragment.adapter)
        }

        applyWindowInsets(binding.containerContent, null)

        // The recipients picked so far are listed until a search; removing one takes it off the draft.
        recipientsController.picked = viewModel.searchState.recipients
        // toList() makes a copy, so the shown rows are a snapshot, not the list the remove handler
        // edits.
        recipientsController.recipients = viewModel.searchState.recipients.toList()
        disposables.add(recipientsController.removeRelay.subscribe { item ->
            viewModel.searchState.recipients.remove(item)
            // The whole list is redrawn after each removal.
            recipientsController.notifyDataSetChanged()
        })

        val searchRecipients = Observable.just(Unit).toFlowable(BackpressureStrategy.LATEST).replay(1).refCount()
        // hide() keeps the chain from pushing items back into the subject.
        val selections = selectionSubject.hide()
.asSafeFlow()
        // Each selection first dismisses the keyboard, then passes ItemPredicate before the action
        // runs.
        val refreshStates = selections.doOnNext(OnRefreshHandler(this)).filter(
            ItemPredicate(
                this
            )
        )

        val cacheToUse = viewModel.resultCache
        searchRecipients.map(CurrentStateProvider(viewModel)).replay(1).refCount()

        // switchMap follows only the latest search, so an earlier query never lands after a later
        // one.
        val searchResults = searchBar.refreshTrigger.switchMap(
            SearchRecipientsFlow(
                viewModel
            )
        )
        // No selection is handled until this stream is subscribed below.
        val selectedActions = refreshStates.map(
            RecipientSelectedAction(
                viewModel
            )
        )
        viewModel.refreshSubject.asSafeFlow().map(EmptyStateFactory)
        val state = viewModel.searchQueryStream.asSafeFlow()
        cacheToUse.errorStates()

        // Both pipelines start here and stop when disposables is cleared.
        disposables.addAll(
            searchResults.subscribeOnNext(
                RecipientsUpdateHandler(this)
            ),
            selectedActions.subscribe()
        )
        // The search bar's loading state follows searchQueryStream, the same counter
        // SearchRecipientsFlow wraps each search with.
        searchBar.observeLoading(state, disposables)
    }

    /**
     * It is set up when the fragment is built, so it exists before any view callback or lazy
     * member reads it.
     */
    val selectionSubject = PublishSubject.create<RecipientItem>()

}
