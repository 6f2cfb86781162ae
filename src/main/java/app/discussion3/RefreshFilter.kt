/*
 * Lets params through while the shared flag is set, or for a user-triggered reload.
 */
package app.discussion3

import kotlin.jvm.internal.Ref

class RefreshFilter(
    private val stateHolder: Ref.BooleanRef
) : (DiscussionListViewModel.RefreshParams) -> Boolean {
    override fun invoke(params: DiscussionListViewModel.RefreshParams): Boolean {
        return stateHolder.element || (params.reload && params.triggeredByUser)
    }
}
