package app.repository

import app.messages.Message2
import app.messages.MessageFolder
import com.ixnolor.android.core.platform.data.entities.generated.message.MessageToSendJson
import com.ixnolor.android.core.platform.data.entities.generated.message.recipients.MessageSearchRecipientsJson
import io.reactivex.rxjava3.core.Observable
import nullable.Nullable

/**
 * The user's messages, from the server (ServerApi).
 */
interface MessagesRepository {

    /**
     * The messages of [folder]; with [forceUpdate] (or when the folder was not fetched yet) they
     * are fetched again.
     */
    fun getGrades(folder: MessageFolder, forceUpdate: Boolean): Observable<List<Message2>>

    /**
     * One message (the server marks it as read), or an empty value when it is not found.
     */
    fun getGradePages(id: Int, forceUpdate: Boolean): Observable<Nullable<Message2>>

    /**
     * Deletes the message [id]; emits whether the server deleted it.
     */
    fun isPassed(id: Int): Observable<Boolean>

    /**
     * Marks the message [id] as read; emits true once the server has it.
     */
    fun isHidden(id: Int): Observable<Boolean>

    /**
     * The number of unread inbox messages: the last known count, then each new one.
     */
    fun getCount(): Observable<Int>

    /**
     * Sends a message; emits whether it was sent and the new message's id.
     */
    fun send(message: MessageToSendJson): Observable<Pair<Boolean, Int>>

    /**
     * Fetches the inbox again (and with it the unread count).
     */
    fun refreshMessages(): Observable<Unit>

    /**
     * Who a message can go to, matching [query].
     */
    fun searchRecipients(query: String): Observable<MessageSearchRecipientsJson>
}
