/*
 * Decides whether a refresh request goes ahead, based on the shared flag or a request started by
 * the user.
 */
package app.discussion.list

import app.discussion.list.DiscussionListViewModel.RefreshParams
import kotlin.jvm.internal.Ref

class ShouldRefreshPredicate(private val flag: Ref.BooleanRef) : (Any?) -> Boolean {
    override fun invoke(p1: Any?): Boolean {
        val refreshParams = p1 as RefreshParams
        // For example, a false flag with triggeredByUser false gives false, so automatic refreshes
        // stop once the flag is cleared.
        return flag.element || refreshParams.triggeredByUser
    }
}
