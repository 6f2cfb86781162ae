/*
 * Builds the combineLatest function of RefreshController.subscribe. While the weak reference still
 * holds the controller, each emission is first passed to refreshCallback. Then both views are
 * hidden and at most one is shown again, the swipe spinner is set and the one-shot loading flag is
 * cleared.
 */
package app.feedback

import nullable.Nullable
import java.lang.ref.WeakReference

/**
 * Applies the combined refresh, page, loading and error values to the views of the controller.
 */
@Suppress("FunctionName")
public fun RefreshCombiner(
    controllerRef: WeakReference<RefreshController>,
    controller: RefreshController,
): (BaseAnswerState, Int, Boolean, Nullable<Throwable>) -> Unit = { refreshParams, page, loadingState, errorParam ->
    controllerRef.get()?.let { c ->
        c.refreshCallback?.invoke(refreshParams, page, loadingState, errorParam.value)

        val paging = when {
            controller.loading -> 0
            else -> page
        }
        val errorHandle = errorParam.value
        val refreshing = loadingState && (refreshParams.isCorrect || paging == 0)
        val showContent = when (paging) {
            // On page 0 during loading, content stays visible only if it was already shown for
            // currentPage, for example after an earlier successful load.
            0 -> !loadingState || c.shownStates[c.currentPage] == true
            else -> false
        }
        val showError = errorHandle != null && paging == 0 && !refreshing

        c.errorView?.alpha = 0f
        c.contentView?.alpha = 0f

        c.shownStates[c.currentPage] = false
        when {
            // An error wins over content, and in that case the page stays recorded as not shown.
            showError -> c.errorView?.alpha = 1f
            showContent -> {
                c.contentView?.alpha = 1f
                c.shownStates[c.currentPage] = true
            }
        }

        c.swipeRefresh?.setRefreshing(refreshing)

        // Only the next emission is handled as page 0
        c.loading = false
    }
}
