/*
 * Reads one folder's message items, newest timestamp first, and hands detached copies to the
 * emitter as a single list before completing it.
 */
package app.courses

import app.messages.Message2
import app.messages.MessageFolder
import io.reactivex.rxjava3.core.ObservableEmitter
import io.realm.Realm
import io.realm.Sort

class FetchStatusesAction(private val repository: FolderRepository,
                          private val unitId: Int?,
                          private val folder: MessageFolder,
                          private val callback: ObservableEmitter<List<Message2>>) : (Realm) -> Unit {

    override fun invoke(realm: Realm) {
        val query = repository.buildFolderQuery(realm, folder)
        // A null unitId keeps every item in the folder; otherwise only items whose id equals it
        // are kept.
        if (unitId != null) {
            query.equalTo("id", unitId)
        }
        query.sort("timestamp", Sort.DESCENDING)
        val items: List<Message2> = realm.copyFromRealm(query.findAll())
        callback.onNext(items)
        callback.onComplete()
    }
}
