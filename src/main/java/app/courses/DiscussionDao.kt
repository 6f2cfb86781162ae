/*
 * Declares stored-discussion access: observable lists of all discussions or of one discussion's
 * items, saving one item, syncing a list and toggling a vote.
 */
package app.courses

import io.reactivex.rxjava3.core.Observable
import model.Item

/** Stored discussions and their replies. */
interface DiscussionDao {
    fun getDiscussions(): Observable<List<Item>>
    fun getDiscussionsFor(discussionId: Int?): Observable<List<Item>>
    fun saveDiscussion(item: Item)
    fun syncDiscussions(items: List<Item>): Observable<Unit>
    fun toggleVote(id: Int, pinned: Boolean): Observable<Unit>
}
