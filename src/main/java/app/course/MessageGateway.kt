package app.course

import app.account.GradesApi
import app.network.ReachabilityManager
import app.lambdas.CapturingMapperLambda
import app.messages.Message2 as Grade
import app.messages.model.MessageDraft
import app.messages.MessageFolder
import app.messages.model.MessageToSend
import app.recipients.GradeSummary
import app.messages.model.MessageToSendRecipients
import app.repository.MessagesRepository
import app.repository.UsersRepository
import com.ixnolor.android.core.platform.data.entities.generated.message.MessageToSendJson
import com.ixnolor.android.core.platform.data.entities.generated.message.recipients.MessageToSendRecipientsJson
import io.reactivex.rxjava3.core.Observable
import nullable.Nullable

/**
 * GradesApi implementation; most calls pass straight through to messagesRepository.
 */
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

    override fun getGradeSummary(messageFolder: String?): Observable<GradeSummary> {
        return usersRepository.getCurrentUser(false)
            .flatMap(CapturingMapperLambda(this, messageFolder, 4), false, Int.MAX_VALUE)
    }

    override fun getGradeCount(): Observable<Int> {
        return messagesRepository.getCount().g()
    }

    override fun fetchGradeStatus(draft: MessageDraft): Observable<Pair<Boolean, Int>> {
        val to = MessageToSendJson()
        // The draft is cast to MessageToSend. Any other MessageDraft implementation throws
        // ClassCastException here.
        with(draft as MessageToSend) {
            to.subject = title
            to.body = body
            to.id = attachmentId
            // Null recipients stay null in the JSON rather than becoming an empty recipients
            // object.
            val r = recipients?.mapToJson()
            to.localState = to.localState
            to.recipients = r
            to.replyToId = replyId

            return messagesRepository.send(to)
        }
    }

    /**
     * Copies each recipient field one for one. A field added to MessageToSendRecipients must also
     * be added here, or it is left out of the sent message.
     */
    private fun MessageToSendRecipients.mapToJson(): MessageToSendRecipientsJson =
        MessageToSendRecipientsJson().also { json ->
            json.systemAdmins = systemAdmins
            json.instructorCourseIds = instructorCourseIds
            json.membersCourseIds = membersCourseIds
            json.branchIds = branchIds
            json.groupIds = groupIds
            json.userIds = userIds
            json.allUsers = allUsers
        }
}
