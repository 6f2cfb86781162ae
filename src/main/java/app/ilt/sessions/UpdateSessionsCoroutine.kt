/*
 * Works out the list diff on the IO dispatcher, then swaps the adapter's items and sends change
 * notifications back on the calling context.
 */
package app.ilt.sessions

import androidx.recyclerview.widget.DiffUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun SessionAdapter.updateSessions(
    sessions: List<SessionItemModel>,
    callback: DiffUtil.Callback
) {

    // withContext suspends until the diff is done and then resumes on the caller's dispatcher, so
    // the list edits below run there.
    val result = withContext(Dispatchers.IO) { callback.computeDiff() }

    // The items are replaced before dispatching, so the adapter already holds the new list when
    // the notifications arrive.
    items.clear()
    items.addAll(sessions)
    result.dispatchUpdatesTo(this)
}
