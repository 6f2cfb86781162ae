/*
 * Runs the repository's discussion query for the given id, or for every discussion when it is
 * null, newest timestamp first, then maps each result, emits the list once and completes.
 */
package app.courses

import app.util4.AppUtils as AppUtils4
import io.realm.Realm
import io.realm.Sort

class DiscussionListEmitter(
    private val repository: DiscussionRepository,
    private val discussionId: Int?,
    private val emitter: Emitter<List<Item>>
) : (Realm) -> Unit {
    override fun invoke(realm: Realm) {
        val discussions = repository.discussionQuery(realm, discussionId)
            .sort("timestamp", Sort.DESCENDING)
            .findAll()
        emitter.onNext(discussions.map { AppUtils4.mapReplyFields(it, null) })
        emitter.onComplete()
    }
}
