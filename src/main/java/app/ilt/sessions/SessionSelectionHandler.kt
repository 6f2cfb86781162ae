/*
 * For a clicked position, finds the view holder and posts a ButtonActionUpdater so its button
 * shows the action state. It returns the loading stream sampled every 300 ms and mapped through
 * ButtonResetHandler, which restores the join style when loading is false. If no
 * IltSessionViewHolder sits at that position, it returns a stream that never emits.
 */
package app.ilt.sessions

import app.sharing.CreateOnceFirstSubscriber
import io.reactivex.rxjava3.core.Observable
import app.rx.SharedStream
import util.postOnMainThread
import java.util.concurrent.TimeUnit

class SessionSelectionHandler(
        private val fragment: UnitIltFragment,
        private val outputs: IltSessionViewModel.Output) : Function1<Pair<Int, SessionItemModel>, SharedStream<CreateOnceFirstSubscriber, Unit>> {

    override fun invoke(data: Pair<Int, SessionItemModel>) : SharedStream<CreateOnceFirstSubscriber, Unit> {
        val position = data.first
        val itemModel = data.second

        return fragment.binding.recyclerViewIlt.findViewHolderForAdapterPosition(position).let {
            if (it is IltSessionViewHolder) {
                postOnMainThread(ButtonActionUpdater(it, itemModel))
                outputs.isLoading.sample(300, TimeUnit.MILLISECONDS)
                        .map(ButtonResetHandler(it, itemModel))
            } else {
                // Don't do anything
                SharedStream(Observable.never<Unit>(), CreateOnceFirstSubscriber)
            }
        }
    }
}
