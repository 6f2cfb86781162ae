package app.rx

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import io.reactivex.rxjava3.core.ObservableEmitter

/**
 * Emits [Unit] to [emitter] on each pull-to-refresh of the layout it is set on; [kind] tells
 * which refresh source set it and does not change what is emitted.
 */
class RefreshListener(
    private val emitter: ObservableEmitter<Unit>,
    private val kind: Int,
) : SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        emitter.onNext(Unit)
    }
}
