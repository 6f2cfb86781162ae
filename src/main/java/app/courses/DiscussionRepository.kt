/*
 * Keeps Discussion records in Realm in step with incoming Item data, with discussionQuery as the
 * shared filter that the save and sync paths build on. saveDiscussion opens the default Realm and
 * runs its merge through RealmTransactionRunner on the calling thread. syncDiscussions and
 * toggleVote instead return Observables whose Realm work runs through RealmTaskSource on the
 * background serial scheduler. Each of those two calls builds a fresh KoinSchedulers, so the
 * scheduler lookup happens once per call.
 */
package app.courses

import app.mapping.Mapper
import app.util4.AppUtils as AppUtils4
import io.realm.Realm
import io.realm.RealmQuery

class DiscussionRepository(
    private val log: ErrorReporter,
    private val schedulers: SchedulerProvider
) : DiscussionDao {

    override fun getDiscussions(): Observable<List<Item>> =
        Observable.create(CallbackAdapter(this, null, 5))

    override fun getDiscussionsFor(discussionId: Int?): Observable<List<Item>> =
        Observable.create(CallbackAdapter(this, discussionId, 5))

    /**
     * With a null id the query has no filter and matches every Discussion; otherwise it matches
     * only the Discussion whose id field equals it.
     */
    fun discussionQuery(realm: Realm, discussionId: Int?): RealmQuery<Discussion> {
        return realm.where(Discussion::class.java).apply {
            if(discussionId != null)
                equalTo("id", discussionId)
        }
    }

    override fun saveDiscussion(item: Item) {
        val block: (Realm) -> Unit = block@{ realm ->
            val existing = discussionQuery(realm, item.id).findFirst()

            // First creation
            if (existing == null) {
                realm.insertOrUpdate(AppUtils4.mapReplyFieldsDefault(item))
                return@block
            }

            // Existing object or replies are invalid, nothing is updated
            if (!existing.isValid() || (item as? Discussion)?.isValid() == false
                || !existing.replies.isManaged() || (item as? Discussion)?.replies?.isManaged() == false
            ) return@block

            // Discussion replies are empty
            if (existing.replies.isEmpty()) {
                // A null incoming items list counts as empty, so only the metadata step below
                // runs.
                val newItems = item.items ?: listOf()
                for (type in newItems) {
                    // Each reply gets updateParent before it is mapped and written, and is then
                    // appended to the stored discussion's items.
                    ReplyUtils.updateParent(type)
                    realm.insertOrUpdate(Mapper.mapReply(type))
                    (existing.items as ArrayList<Reply>).add(type)
                }
                // Validity is checked again after the writes; an item that is not a Discussion
                // passes, because the safe cast yields null, which is not false.
                if (existing.isValid() && (item as? Discussion)?.isValid() != false) {
                    DiscussionSync.copyMetadataFrom(item, existing)
                    DiscussionSync.updateDiscussion(existing, item)
                }
            }
            // Compare and update existing discussion
            else {
                // Pairs each incoming reply with the stored reply of the same id, or with null
                // when there is none. For example, stored ids 1 and 2 with incoming ids 2 and 3
                // give (reply 2, new 2) and (null, new 3).
                val updates = mutableListOf<Pair<DiscussionReply?, Reply>>()
                (item.items ?: listOf()).forEach { newReply ->
                    val oldObj = existing.replies.find { old ->
                        old.id == newReply.id
                    }
                    updates.add(Pair(oldObj, newReply))
                }
                // Stored replies whose id appears nowhere in the incoming list; in the example
                // above, only reply 1.
                val deletes = existing.replies.filter {
                    (item.items ?: listOf()).none { newObj ->
                        it.id == newObj.id
                    }
                }
                if (existing.isValid() && (item as? Discussion)?.isValid() != false) {
                    val replies = updates.mapNotNull {
                        val oldReply = it.first
                        val newReply = it.second
                        // New replies are written and kept as they are. Stored replies that are no
                        // longer valid are dropped. Valid stored replies are updated in place from
                        // the incoming fields.
                        val reply: Reply = when {
                            oldReply == null -> {
                                realm.insertOrUpdate(Mapper.mapReply(newReply))
                                newReply
                            }
                            !oldReply.isValid() -> return@mapNotNull null
                            else -> {
                                oldReply.apply {
                                    title = newReply.caption
                                    createdTimestamp = newReply.timestamp
                                    authorLabel = newReply.content
                                    courseRef = newReply.attachment
                                    positionValue = newReply.sortOrder
                                    pinnedFlag = newReply.isCompleted
                                }
                            }
                        }
                        when {
                            // A result that is a DiscussionReply and has become invalid is left
                            // out; every kept reply gets updateParent.
                            reply is DiscussionReply && !reply.isValid() -> null
                            else -> {
                                ReplyUtils.updateParent(reply)
                                reply
                            }
                        }
                    }
                    // Order matters here. Metadata is copied, then the stored items are cleared
                    // and rebuilt with setupExistingDiscussion. The incoming item then carries the
                    // merged reply list into insertOrUpdate, and only after that are the dropped
                    // replies handed to CollectionUtils.release.
                    DiscussionSync.copyMetadataFrom(item, existing)
                    existing.items = null
                    CollectionUtils.setupExistingDiscussion(realm, existing, true)
                    item.items = replies.toMutableList()
                    realm.insertOrUpdate(AppUtils4.mapReplyFieldsDefault(item))
                    CollectionUtils.release(deletes)
                }
            }
        }
        // The main-thread check runs before the default Realm is opened.
        AppUtils4.checkNotMainThread("Tried to perform Realm write on the Main Thread!")
        val realm = Realm.getDefaultInstance()
        // RealmTransactionRunner opens a transaction unless one is already open, commits on
        // success, and cancels and rethrows on failure. It closes the instance quietly in every
        // path.
        RealmTransactionRunner(block).invoke(realm)
        try {
            realm.close()
        } catch (closeException: Throwable) {
            // Closing failures are ignored
        }
    }

    override fun syncDiscussions(items: List<Item>): Observable<Unit> {
        val koinSchedulers = KoinSchedulers().schedulersLazy.value
        return Observable.create(RealmTaskSource { realm ->
            val existingItems = discussionQuery(realm, null).findAll()
            // An invalid result set ends the task without writing anything.
            if (!existingItems.isValid)
                return@RealmTaskSource

            // itemsCopy starts with every stored discussion, and each one matched by an incoming
            // id is removed from it, so what remains are the stored discussions absent from items.
            val itemsCopy = existingItems.toMutableList()

            val toInsert = ArrayList<Discussion>()
            for (item in items) {
                // any stops at the first stored entry with a matching id, so the removal ends the
                // scan at once; when no entry matches, the item is mapped and queued for
                // insertion. For example, stored ids 1 and 2 with incoming ids 2 and 3 leave
                // itemsCopy holding 1 and queue 3.
                val removed = itemsCopy.any { entity ->
                    if (entity.id != item.id) {
                        false
                    } else {
                        val index = itemsCopy.indexOf(entity)
                        if (index > -1) {
                            itemsCopy.removeAt(index)
                            true
                        } else {
                            log.reportError("Could not delete discussion with id: ${entity.id}")
                            false
                        }
                    }
                }
                if (!removed) {
                    toInsert.add(AppUtils4.mapReplyFieldsDefault(item))
                }
            }
            // Each incoming item is merged through updateDiscussion into every valid stored
            // discussion with the same id; incoming Discussions that are no longer valid are
            // skipped.
            for (newObj in items) {
                for (existingItem in existingItems) {
                    if (!existingItem.isValid()) {
                        continue
                    }
                    else if ((newObj as? Discussion)?.isValid() == false
                        || existingItem.id != newObj.id
                    ) continue
                    else DiscussionSync.updateDiscussion(existingItem, newObj)
                }
            }
            // New discussions are written in a single insertOrUpdate call, and the leftovers are
            // then handed to CollectionUtils.release.
            realm.insertOrUpdate(toInsert)
            CollectionUtils.release(itemsCopy)
        }).subscribeOn(koinSchedulers.backgroundSerial)
            .observeOn(koinSchedulers.backgroundSerial)
            .observeOn(schedulers.main)
    }

    override fun toggleVote(id: Int, pinned: Boolean): Observable<Unit> {
        val koinSchedulers = KoinSchedulers().schedulersLazy.value
        return Observable.create(RealmTaskSource { realm ->
            val discussionReply =
                realm.where(DiscussionReply::class.java).apply {
                    if(id != null) {
                        equalTo("id", id)
                    }
                }.findFirst()
            // Only a reply whose pinned state actually changes is touched, and a missing position
            // is first set to 0. Pinning adds one, so 2 becomes 3. Unpinning takes one from a
            // positive position, so 2 becomes 1, and raises 0 to 1.
            if (discussionReply != null && discussionReply.pinned != pinned) {
                discussionReply.pinned = pinned
                discussionReply.position = discussionReply.position ?: 0
                if (!pinned) {
                    if (discussionReply.position!! > 0) {
                        discussionReply.position = discussionReply.position!! - 1
                    } else {
                        discussionReply.position = discussionReply.position!! + 1
                    }
                } else {
                    discussionReply.position = discussionReply.position!! + 1
                }
            }
        }).subscribeOn(koinSchedulers.backgroundSerial)
            .observeOn(koinSchedulers.backgroundSerial)
    }
}
