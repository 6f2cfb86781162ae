/*
 * Drives an endlessly appended RecyclerView list from a stream of LoadState values. Each state
 * pushed into stateRelay is checked by LoadStateFilter against the integer loadState.
 * LoadStateReducer then writes the next loadState, and StateAppender changes items and sends the
 * notify calls, so the appender always sees the already reduced state. Item rows, separator rows,
 * a trailing loader and a trailing try-again row share one items list and are told apart by
 * AdapterIds, while creating and binding rows is handed to the ItemDelegate. Page requests leave
 * the adapter as true values on loadRequests.
 */
package app.listeners

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.core.util.ErrorReporter
import com.ixnolor.android.application.R
import com.ixnolor.android.application.databinding.ReusableItemLoaderBinding
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.subjects.PublishSubject
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class InfiniteAdapter<Model>(val dataSource: ItemDelegate<Model>,
                             val disposable: CompositeDisposable,
                             val loadMore: Function0<Unit>,
                             val canLoad: () -> Boolean) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), KoinComponent {

    val logger: ErrorReporter by inject()
    /**
     * Rows in display order. Loader and try-again rows are appended at the end, and the remove
     * methods only look at the last row.
     */
    var items = mutableListOf<TypedModel<Model>>()
    /**
     * Holds one of the LoadStates constants and starts idle, so the first state pushed through the
     * filter passes.
     */
    var loadState = LoadStates.STATE_EMPTY
    /**
     * Outgoing page requests: each accepted request from loadMore or LoadMoreTrigger emits true
     * here.
     */
    val loadRequests = PublishSubject.create<Boolean>()

    sealed class LoadState<out Model> {
        // Carries one page of models; StateAppender handles Reload and UpdateBottom alike, by
        // appending them.
        abstract class ItemsState<Model>(open val users: List<Model>) : LoadState<Model>()

        object LoadingState : LoadState<Nothing>()
        object RetryState : LoadState<Nothing>()
        data class Reload<Model>(override val users: List<Model>) : ItemsState<Model>(users)
        data class UpdateBottom<Model>(override val users: List<Model>) : ItemsState<Model>(users)
    }

    // values of loadState
    object LoadStates {
        /**
         * These constants are only compared for equality, so their numeric order means nothing.
         */
        const val STATE_EMPTY = 1
        const val STATE_LOADING = 3
        const val STATE_LAST_FAILED = 4
        const val STATE_LAST_WAS_EMPTY = 5
        const val STATE_LOAD_REQUESTED = 2
    }

    val stateRelay = PublishSubject.create<LoadState<Model>>()

    /**
     * startWithItem emits RetryState synchronously during construction, so items, loadState and
     * stateRelay must already be initialised above this block. With the initial idle state, the
     * reducer sets STATE_LAST_FAILED and the appender adds a try-again row and calls the loadMore
     * constructor callback.
     */
    init {
        stateRelay
                .startWithItem(LoadState.RetryState)
                .filter(LoadStateFilter(this as InfiniteAdapter<Any?>))
                .doOnNext(LoadStateReducer(this as InfiniteAdapter<Any?>))
                .subscribe(StateAppender(this as InfiniteAdapter<Any?>))
                .addTo(disposable)
    }

    override fun getItemViewType(position: Int): Int {
        val item = items.getOrNull(position)
        // A position outside items falls back to the try-again type instead of throwing; the enum
        // ordinal serves as view type and is mapped back in onCreateViewHolder.
        return (item?.type ?: AdapterIds.ITEM_TRY_AGAIN).ordinal
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Reverses getItemViewType. Loader rows use the shared loader layout, and every other type
        // is built by dataSource.
        return when (AdapterIds.values()[viewType]) {
            AdapterIds.ITEM -> dataSource.createViewHolder(parent, viewType)
            AdapterIds.ITEM_SEPARATOR -> dataSource.createLoadingViewHolder(parent, viewType)
            AdapterIds.ITEM_TRY_AGAIN -> dataSource.createEmptyViewHolder(parent, viewType)
            AdapterIds.ITEM_LOADER -> BindingViewHolder(ReusableItemLoaderBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        when (item.type) {
            AdapterIds.ITEM_SEPARATOR -> dataSource.bindViewHolder(holder = holder, item = items[position].model)
            AdapterIds.ITEM -> {
                item.model?.let {
                    // Short-circuiting on the last index keeps items[position + 1] in range. For
                    // example, with rows ITEM, ITEM, LOADER, position 1 sees a LOADER next and
                    // counts as last.
                    val isLastOrUndefined = position == lastIndex() || items[position + 1].type in listOf(AdapterIds.ITEM_SEPARATOR, AdapterIds.ITEM_LOADER, AdapterIds.ITEM_TRY_AGAIN)
                    val isLastLoadEmpty = position == lastIndex() && loadState == LoadStates.STATE_LAST_WAS_EMPTY
                    dataSource.bindPayload(holder = holder, item = it, isLastIndex = isLastOrUndefined, loadStateWasEmpty = isLastLoadEmpty)
                    // A new OwnedClickListener is set on every bind, replacing the one left from
                    // the holder's previous item.
                    holder.itemView.setOnClickListener(OwnedClickListener(this, it))
                }
            }
            AdapterIds.ITEM_TRY_AGAIN -> {
                dataSource.onViewRecycled(holder)
                // This calls the member loadMore with force, so a tap requests a page even in
                // STATE_LAST_FAILED, which the plain call would reject.
                holder.itemView.setOnClickListener { loadMore(true) }
            }
            AdapterIds.ITEM_LOADER -> {
                (holder as BindingViewHolder<ReusableItemLoaderBinding>)
                // Relies on onCreateViewHolder having built a BindingViewHolder for loader rows;
                // the bar is made visible again on every bind.
                holder.binding.progressBar.apply {
                    visibility = View.VISIBLE
                }
            }
        }

    }

    /**
     * Without force, a request is sent only while idle (the last page was not empty). Every other state is logged
     * and rejected.
     */
    fun loadMore(force: Boolean = false) {
        // Forcing skips the state check, and neither path changes loadState itself.
        if (force) {
            loadRequests.onNext(true)
        } else {
            when (loadState) {
                LoadStates.STATE_LAST_WAS_EMPTY -> logger.reportWarning("InfiniteAdapter -> Load more items (bottom) rejected, lastBottomLoadWasEmpty!")
                LoadStates.STATE_LAST_FAILED -> logger.reportWarning("InfiniteAdapter -> Load more items (bottom) rejected, lastLoadFailed!")
                LoadStates.STATE_LOADING,
                LoadStates.STATE_LOAD_REQUESTED -> logger.reportWarning("InfiniteAdapter -> Load more items (bottom) rejected, still loading!")
                // STATE_EMPTY is the idle state. Unlike LoadMoreTrigger, this path leaves
                // loadState as it is, so repeated calls can each emit.
                LoadStates.STATE_EMPTY -> loadRequests.onNext(true)
                else -> Unit // ignore
            }
        }
    }

    fun lastIndex(): Int {
        // Returns -1 for an empty list, which removeTryAgain and removeLoader check before
        // indexing.
        return items.size - 1
    }

    fun addLoader() {
        @Suppress("UNCHECKED_CAST")
        items.add(TypedModel(null as Model, AdapterIds.ITEM_LOADER))
        // After the add, lastIndex() is the new row's position.
        notifyItemRangeInserted(lastIndex(), 1)
        logger.reportWarning("InfiniteAdapter -> Loader added")
    }

    fun removeTryAgain() {
        if (lastIndex() < 0) return

        if (items[lastIndex()].type == AdapterIds.ITEM_TRY_AGAIN) {
            items.removeAt(lastIndex())
            logger.reportWarning("InfiniteAdapter -> TryAgain removed")
            // After removeAt, lastIndex() + 1 is the removed row's old position. For example, with
            // 5 rows, index 4 is removed and 3 + 1 = 4 is notified.
            notifyItemRemoved(lastIndex() + 1)
        }
    }

    fun removeLoader() {
        if (lastIndex() < 0) return

        if (items[lastIndex()].type == AdapterIds.ITEM_LOADER) {
            items.removeAt(lastIndex())
            logger.reportWarning("InfiniteAdapter -> Loader removed")
            notifyItemRemoved(lastIndex() + 1)
        }
    }
}
