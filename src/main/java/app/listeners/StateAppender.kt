/*
 * Applies each reduced LoadState to the adapter's rows. A page of models replaces any trailing
 * loader or try-again row with the new item rows. Loading appends a loader row, and retry appends
 * a try-again row and calls the adapter's loadMore callback.
 */
package app.listeners

import app.listeners.InfiniteAdapter.LoadState
import util.postOnMainThread

class StateAppender(private val adapter: InfiniteAdapter<Any?>) : Function1<LoadState<Any?>, Unit> {
    override fun invoke(state: LoadState<Any?>) {
        when (state) {
            is LoadState.ItemsState -> {
                val items = state.users
                // An empty page appends nothing and only drops the loader; dataSource is told
                // about the change only when no rows remain at all.
                if (items.isEmpty()) {
                    adapter.removeLoader()
                    if (adapter.items.isEmpty()) {
                        adapter.dataSource.onDataChanged()
                    }
                    return
                }
                adapter.logger.reportWarning("InfiniteAdapter -> Adding items to bottom")
                val oldItemCount = adapter.itemCount
                // oldItemCount is read before the trailing loader or try-again row is removed.
                adapter.removeTryAgain()
                adapter.removeLoader()
                val lastItem = if (adapter.items.isEmpty()) {
                    null
                } else adapter.items[adapter.lastIndex()]

                val previousItem = lastItem?.model
                val tempList = ArrayList<TypedModel<Any?>>()
                tempList.addAll(adapter.items)
                items.forEachIndexed { index, item ->

                    val previous = if (index == 0) {
                        previousItem
                    } else {
                        items[index - 1]
                    }
                    // For each new model, the previous model (the last existing row's model for
                    // the first one, or null on an empty list) is compared with it. When
                    // areItemsTheSame returns true, a separator row carrying the new model goes
                    // first. For example, with A last and page [B, C], the checks are (A, B) and
                    // (B, C).
                    val needsSeparator = adapter.dataSource.areItemsTheSame(previous, item)
                    if (needsSeparator) {
                        tempList.add(TypedModel(item, AdapterIds.ITEM_SEPARATOR))
                    }
                    tempList.add(TypedModel(item, AdapterIds.ITEM))

                }
                adapter.items = tempList
                // Re-binds the old last row so its isLastIndex flag in bindPayload is recomputed
                // now that rows follow it.
                adapter.notifyItemChanged(oldItemCount - 1)
                adapter.notifyItemRangeInserted(oldItemCount, tempList.size - oldItemCount)
                // Posted so that, once these rows are laid out, LoadMoreTrigger can request
                // another page if the adapter is still idle.
                postOnMainThread(LoadMoreTrigger(adapter))
            }
            LoadState.LoadingState -> {
                adapter.addLoader()
            }
            else -> {
                adapter.items.add(TypedModel(null, AdapterIds.ITEM_TRY_AGAIN))
                adapter.notifyItemRangeInserted(adapter.lastIndex(), 1)
                adapter.loadMore.invoke()
                adapter.logger.reportWarning("InfiniteAdapter -> TryAgain added")
            }
        }
    }
}
