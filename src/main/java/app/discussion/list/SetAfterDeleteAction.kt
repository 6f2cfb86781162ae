/*
 * Records whether the list is shown after a delete. A non-Boolean value or a collected view model
 * leaves the state unchanged.
 */
package app.discussion.list

import java.lang.ref.WeakReference

class SetAfterDeleteAction(private val viewModelRef: WeakReference<DiscussionListViewModel>) :
    (Any) -> Unit {
    override fun invoke(result: Any) {
        if (result is Boolean) viewModelRef.get()?.state?.isAfterDelete = result
    }
}
