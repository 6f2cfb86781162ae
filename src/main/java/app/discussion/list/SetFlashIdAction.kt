/*
 * Stores an Int result as the discussion id to flash. Any other value, or a collected view model,
 * is ignored.
 */
package app.discussion.list

import java.lang.ref.WeakReference

class SetFlashIdAction(private val viewModelRef: WeakReference<DiscussionListViewModel>) :
    (Any) -> Unit {
    override fun invoke(result: Any) {
        if (result is Int) viewModelRef.get()?.state?.discussionIdToFlash = result
    }
}
