/*
 * Declares message storage by folder; each of its operations returns an Observable, including
 * saving, replacing and deleting.
 */
package dao

import app.messages.Message2
import app.messages.MessageFolder
import io.reactivex.rxjava3.core.Observable

/** Stored messages, by folder. */
interface MessageDao {
    fun getFolderItems(folder: MessageFolder): Observable<List<Message2>>
    /**
     * unitId is nullable here.
     */
    fun getFolderItemsByUnit(folder: MessageFolder, unitId: Int?): Observable<List<Message2>>
    fun saveItem(item: Message2): Observable<Unit>
    fun replaceFolderContents(items: List<Message2>, folder: MessageFolder): Observable<Unit>
    fun deleteItem(itemId: Int): Observable<Boolean>
}
