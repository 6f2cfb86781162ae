package app.feedback

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.player.ui.EmptyOrErrorView
import app.rx.SharedStream
import app.sharing.CreateOnceFirstSubscriber
import app.rx.asSafeFlow
import com.jakewharton.rxbinding4.swiperefreshlayout.refreshes
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.functions.Function4
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.subjects.PublishSubject
import nullable.Nullable
import org.koin.core.component.KoinComponent
import java.lang.ref.WeakReference

public class RefreshController(
    public var contentView: EmptyOrErrorView? = null,
    public var errorView: EmptyOrErrorView? = null,
    public var swipeRefresh: SwipeRefreshLayout? = null,
    private val defaultRetryLiteral: String,
    private val disposable: CompositeDisposable,
) : KoinComponent {
    /**
     * Receives every combined emission before the views are updated.
     */
    public var refreshCallback: ((
        refreshParams: BaseAnswerState,
        page: Int,
        loading: Boolean,
        error: Throwable?,
    ) -> Unit)? = null

    /**
     * When set, the next combined emission is handled as if its page were 0.
     */
    @JvmField
    public var loading: Boolean = false

    /**
     * Combines pull to refresh with the retry button.
     */
    private val refreshStream by lazy {
        // Without a swipe layout the refresh side is a single Unit, so only retry presses can
        // drive later emissions.
        val refreshSource = swipeRefresh?.refreshes()?.asSafeFlow() ?: SharedStream.just(Unit)
        SharedStream.merge(refreshSource, retrySubject.asSafeFlow())
    }

    /**
     * Emits when the retry button of [errorView] is pressed.
     */
    internal val retrySubject = PublishSubject.create<Unit>()

    /**
     * Whether the content view was shown for each page.
     */
    internal val shownStates: MutableMap<Int, Boolean> = mutableMapOf(1 to false)

    /**
     * Page of the latest refresh params.
     */
    internal var currentPage = 1

    /**
     * Only an errorView passed to the constructor gets the retry title and action; one assigned
     * later through the property gets neither.
     */
    init {
        errorView?.buttonTitle = defaultRetryLiteral
        errorView?.buttonAction = RetryClickAction(controller = this)
    }

    /**
     * Combines the given sources and updates the views on every emission.
     *
     * @param refreshParams refresh source; each value also sets [currentPage].
     *
     * @param paging page source; the content and error views are only shown while it is 0.
     *
     * @param loadingState loading source, `false` when null.
     *
     * @param errorState error source, no error when null.
     */
    @JvmOverloads
    public fun <T : BaseAnswerState> subscribe(
        refreshParams: SharedStream<*, T>,
        paging: SharedStream<*, Int>,
        loadingState: SharedStream<*, Boolean>? = null,
        errorState: SharedStream<*, Nullable<Throwable>>? = null,
    ) {
        val loadingStateFlow = loadingState ?: SharedStream.just(false)
        val errorStateFlow = errorState ?: SharedStream.just(Nullable<Throwable?>(null) as Nullable<Throwable>)
        // The combiner reads the controller through this reference and does nothing once it has
        // been collected.
        val refreshActionControl = WeakReference(this)
        // Runs before the combiner for the same value, so shownStates is keyed by this value's
        // page.
        val reportRefreshFlow = refreshParams.doOnNext {
            currentPage = it.getWeight()
        }
        // Flowable.combineLatest emits nothing until every source has emitted once. This no-error
        // start lets the views update before the error source produces anything.
        val errorFlow = errorStateFlow.startWith(Nullable<Throwable?>(null) as Nullable<Throwable>)

        // refreshParams and paging have no default, so both must emit before any view update.
        val combinedFlow = Flowable.combineLatest(
            reportRefreshFlow.source,
            paging.source,
            loadingStateFlow.source,
            errorFlow.source,
            RefreshCombiner(refreshActionControl, controller = this).let { f -> Function4 { a: T, b: Int, c: Boolean, d: Nullable<Throwable> -> f(a, b, c, d) } },
        )

        // The subscription lives in [disposable]; disposing it stops all view updates. Each call
        // to subscribe adds another independent subscription.
        combinedFlow.replay(1).refCount().subscribe()
            .addTo(disposable)
    }

    /**
     * @see [refreshStream]
     */
    public fun getRefreshState(): SharedStream<CreateOnceFirstSubscriber, Unit> = refreshStream

    /**
     * Cancels and clears swipe-to refresh animation.
     *
     * @see [swipeRefresh]
     */
    public fun stopRefreshing() {
        swipeRefresh?.setRefreshing(false)
    }

    public data class DefaultRefreshParams(
        val reload: Boolean,
        val triggeredByUser: Boolean,
    ) : BaseAnswerState(reload, triggeredByUser) {
        /**
         * In the combiner, a user-triggered refresh shows the spinner while loading, even when the
         * page is not 0.
         */
        override val isCorrect: Boolean
            get() = triggeredByUser
    }
}
