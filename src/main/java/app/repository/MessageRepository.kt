/*
 * Caches the last list of each message folder in memory and serves it unless a refresh is forced.
 * Every inbox fetch recomputes the unread count, which is pushed through a BehaviorSubject.
 * Deletes prune the cache, and the event bus's clear-offline-data event empties both the cache and
 * the count.
 */
package app.repository

import app.messages.Message2
import app.messages.MessageFolder
import com.ixnolor.android.core.platform.data.entities.generated.message.MessageToSendJson
import com.ixnolor.android.core.platform.data.entities.generated.message.recipients.MessageSearchRecipientsJson
import com.ixnolor.android.core.platform.util.EventBus
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import nullable.Nullable
import server.ServerApi
import java.util.concurrent.ConcurrentHashMap

/**
 * MessagesRepository over the server. Each folder's last list is kept in memory (until the user's
 * offline data is cleared), and the inbox's unread count follows every inbox fetch.
 */
class MessageRepository(
    private val serverApi: ServerApi,
    eventBus: EventBus
) : MessagesRepository {

    /**
     * The map is written from stream callbacks and cleared from the event bus, so a concurrent map
     * is used.
     */
    private val folders = ConcurrentHashMap<MessageFolder, List<Message2>>()

    /**
     * Starts at 0; new subscribers get the last count at once.
     */
    private val unreadCount: BehaviorSubject<Int> = BehaviorSubject.createDefault(0)

    init {
        // Clearing offline data drops every cached folder and resets the count to 0.
        eventBus.register("com.epignosishq.action.USER_SESSION.CLEAR_OFFLINE_DATA") {
            folders.clear()
            unreadCount.onNext(0)
        }
    }

    override fun getGrades(folder: MessageFolder, forceUpdate: Boolean): Observable<List<Message2>> {
        val known = folders[folder]
        // A cached list is returned unless forceUpdate is set; a folder not yet fetched always
        // goes to the server.
        if (!forceUpdate && known != null) return Observable.just(known)
        return serverApi.getMessages(folder)
            .map<List<Message2>> { it.messages.orEmpty() }
            .doOnNext { messages ->
                folders[folder] = messages
                // Only the inbox updates the count, and only isRead == false is counted. For
                // example, 5 messages with 2 false and 1 null give 2.
                if (folder == MessageFolder.inbox) unreadCount.onNext(messages.count { it.isRead == false })
            }
    }

    override fun getGradePages(id: Int, forceUpdate: Boolean): Observable<Nullable<Message2>> {
        // The message is searched for in every cached folder, and the first with the id is taken.
        val known = folders.values.asSequence().flatten().firstOrNull { it.id == id }
        // The cache is used only when the message is not known to be unread (isRead true or null);
        // unread ones always go to the server.
        if (!forceUpdate && known != null && known.isRead != false) return Observable.just(Nullable(known))
        return serverApi.getMessageDetails(id).map { Nullable<Message2>(it) }
    }

    override fun isPassed(id: Int): Observable<Boolean> =
        serverApi.deleteMessage(id).map { it.success }.doOnNext { deleted ->
            if (deleted) folders.replaceAll { _, messages -> messages.filter { it.id != id } }
        }

    override fun isHidden(id: Int): Observable<Boolean> =
        serverApi.getMessageDetails(id).map { true }

    /**
     * A count equal to the previous one is not emitted again.
     */
    override fun getCount(): Observable<Int> = unreadCount.distinctUntilChanged()

    override fun send(message: MessageToSendJson): Observable<Pair<Boolean, Int>> =
        serverApi.sendMessage(message).map { Pair(it.success, it.message?.id ?: 0) }

    override fun refreshMessages(): Observable<Unit> =
        getGrades(MessageFolder.inbox, true).map { }

    override fun searchRecipients(query: String): Observable<MessageSearchRecipientsJson> =
        serverApi.searchMessageRecipients(query)
}
