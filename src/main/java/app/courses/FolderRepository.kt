/*
 * Reads and writes message items in Realm, filtered by folder through buildFolderQuery, which the
 * delete and fetch action classes also call. Writes are wrapped in Observables that run on the
 * background serial scheduler. saveItem and replaceFolderContents then deliver their completion on
 * the main scheduler.
 */
package app.courses

import app.messages.Message2
import app.messages.MessageFolder
import app.rx.FunctionSubscribe
import database.RealmUtils
import dao.MessageDao
import helpers.ContextHelper
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableOnSubscribe
import io.realm.Case
import io.realm.Realm
import io.realm.RealmQuery
import message.RealmItem
import scheduling.SchedulerProvider

/**
 * Stores message items in Realm, grouped by folder.
 */
class FolderRepository : MessageDao {

    val schedulers: SchedulerProvider

    constructor(schedulers: SchedulerProvider) {
        this.schedulers = schedulers
    }

    override fun getFolderItems(folder: MessageFolder): Observable<List<Message2>> {
        return getFolderItemsByUnit(folder, null)
    }

    override fun getFolderItemsByUnit(folder: MessageFolder, unitId: Int?): Observable<List<Message2>> {
        return Observable.create<List<Message2>>(DomainCheckSubscriber(this, unitId, folder) as ObservableOnSubscribe<List<Message2>>)
    }

    override fun saveItem(item: Message2): Observable<Unit> {
        val value = KoinSchedulers().schedulersLazy.value
        // Emissions move to backgroundSerial and then to main, so subscribers are notified on the
        // main scheduler.
        return Observable.create<Unit>(FunctionSubscribe(SaveFolderItemAction(item))).subscribeOn(value.backgroundSerial)
                .observeOn(value.backgroundSerial).observeOn(schedulers.main)
    }

    /**
     * Replaces all items of a folder with the given items
     */
    override fun replaceFolderContents(items: List<Message2>, folder: MessageFolder): Observable<Unit> {
        // Deletes the folder's current items before inserting the new ones converted by
        // RealmItem.from, so an empty list leaves the folder empty. For MessageFolder.all the
        // delete covers every stored item, leaving exactly the given list.
        val replaceFolder = FunctionSubscribe {
            ContextHelper.deleteAll(buildFolderQuery(it, folder).findAll())
            it.insertOrUpdate(items.map { item -> RealmItem.from(item) })
        }
        val value = KoinSchedulers().schedulersLazy.value
        return Observable.create<Unit>(replaceFolder).subscribeOn(value.backgroundSerial)
                .observeOn(value.backgroundSerial).observeOn(schedulers.main)
    }

    override fun deleteItem(itemId: Int): Observable<Boolean> {
        // DeleteUnitAction emits whether an item with this id existed; the work runs on
        // backgroundSerial.
        return Observable.create<Boolean> { emitter -> RealmUtils.useRealm(RealmTransactionRunner(DeleteUnitAction(this, itemId, emitter))) }
            .subscribeOn(schedulers.backgroundSerial)
    }

    fun buildFolderQuery(realm: Realm, folder: MessageFolder): RealmQuery<RealmItem> {
        val query = RealmQuery(realm, RealmItem::class.java)
        // MessageFolder.all means no filter. Any other folder matches _folder against its toString
        // form, case-sensitively.
        if (folder == MessageFolder.all) {
            return query
        }
        val folderName = folder.toString()
        query.equalTo("_folder", folderName, Case.SENSITIVE)
        return query
    }

    class SaveFolderItemAction(private val item: Message2) : (Realm) -> Unit {
        /**
         * Inserts or overwrites one item converted by RealmItem.from; Realm accepts insertOrUpdate
         * only inside a write transaction.
         */
        override fun invoke(realm: Realm) {
            realm.insertOrUpdate(RealmItem.from(item))
        }
    }
}
