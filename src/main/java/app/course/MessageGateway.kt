/*
 * Implements GradesApi, mostly by forwarding to MessagesRepository. Message2 is imported under the
 * name Grade. getGradeSummary combines the current user with a recipient search so that the user
 * is left out of the results. fetchGradeStatus builds a MessageToSendJson from a draft, groups its
 * recipients by audience type through mapToJson, and sends it.
 */
package app.course

import app.account.GradesApi
import app.network.ReachabilityManager
import app.messages.Message2 as Grade
import app.messages.model.MessageDraft
import app.messages.MessageFolder
import app.repository.MessagesRepository
import app.repository.UsersRepository
import com.ixnolor.android.core.platform.data.entities.generated.message.MessageToSendJson
import com.ixnolor.android.core.platform.data.entities.generated.message.recipients.MessageToSendRecipientsJson
import audience.AudienceType
import io.reactivex.rxjava3.core.Observable
import nullable.Nullable
import recipients.RecipientItem

class MessageGateway(
    val reachabilityManager: ReachabilityManager,
    val usersRepository: UsersRepository,
    val messagesRepository: MessagesRepository
) : GradesApi {
    override fun isPassed(messageFolder: Int): Observable<Boolean> {
        return messagesRepository.isPassed(messageFolder)
    }

    override fun getGradePages(messageFolder: Int, forceUpdate: Boolean): Observable<Nullable<Grade>> {
        return messagesRepository.getGradePages(messageFolder, forceUpdate)
    }

    override fun getGrades(messageFolder: MessageFolder, forceUpdate: Boolean): Observable<List<Grade>> {
        return messagesRepository.getGrades(messageFolder, forceUpdate)
    }

    override fun isHidden(messageFolder: Int): Observable<Boolean> {
        return messagesRepository.isHidden(messageFolder)
    }

    /**
     * Who a message can go to, matching the query; the signed-in user is left out.
     */
    override fun getGradeSummary(messageFolder: String): Observable<List<RecipientItem>> {
        // Each emission of the current user starts a new recipient search.
        return usersRepository.getCurrentUser(false)
            .flatMap({ user ->
                messagesRepository.searchRecipients(messageFolder).map { found ->
                    RecipientItem.fromSearch(found).filterNot { it.type == AudienceType.user && it.id == user.id }
                }
            }, false, Int.MAX_VALUE)
    }

    override fun getGradeCount(): Observable<Int> {
        return messagesRepository.getCount()
    }

    override fun fetchGradeStatus(draft: MessageDraft): Observable<Pair<Boolean, Int>> {
        val to = MessageToSendJson()
        with(draft) {
            to.subject = title
            to.body = body
            // The attachment's id, or null when the draft has no attachment.
            to.id = attachmentInfo?.id
            // No recipients stay null in the JSON rather than becoming an empty recipients
            // object.
            to._recipients = recipients.takeIf { it.isNotEmpty() }?.mapToJson()

            // Returns from inside with, so the send stream is what the method returns.
            return messagesRepository.send(to)
        }
    }

    /**
     * The chosen recipients by kind: comma-separated ids of users, groups, branches and courses
     * (their members), and the whole-audience flags.
     */
    private fun List<RecipientItem>.mapToJson(): MessageToSendRecipientsJson =
        MessageToSendRecipientsJson().also { json ->
            fun ids(type: AudienceType) = filter { it.type == type }.takeIf { it.isNotEmpty() }?.joinToString(",") { it.id.toString() }
            // True when any recipient has this type. The same rule applies to allUsers below.
            json.systemAdmins = any { it.type == AudienceType.systemAdmins }
            json.membersCourseIds = ids(AudienceType.course)
            json.branchIds = ids(AudienceType.branch)
            json.groupIds = ids(AudienceType.group)
            json.userIds = ids(AudienceType.user)
            json.allUsers = any { it.type == AudienceType.allUsers }
        }
}
