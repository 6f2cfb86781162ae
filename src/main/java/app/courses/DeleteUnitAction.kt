/*
 * Deletes the message item with the matching id, searching every folder. It then tells the emitter
 * whether one was found: true after deleting, false if none. The stream is completed in both
 * cases.
 */
package app.courses

import app.messages.MessageFolder
import helpers.ContextHelper
import io.reactivex.rxjava3.core.ObservableEmitter
import io.realm.Realm

class DeleteUnitAction(private val repository: FolderRepository,
                       private val itemId: Int,
                       private val result : ObservableEmitter<Boolean>) : (Realm) -> Unit {

    override fun invoke(realm: Realm) {
        // MessageFolder.all yields an unfiltered query, so the id is searched across all folders.
        val query = repository.buildFolderQuery(realm, MessageFolder.all)
        query.equalTo("id", itemId)
        val item = query.findFirst()
        if (item != null) {
            ContextHelper.deleteItem(item)
            result.onNext(true)
        } else {
            result.onNext(false)
        }
        result.onComplete()
    }
}
