/*
 * Declares the platform's REST calls as one RxJava Observable per call, and the interface holds no
 * state. Requests go in either as generated wire types (MessageToSendJson,
 * DiscussionTopicToPostJson, DiscussionReplyToSendJson) or as app models (EventRegistration,
 * Assessment, Progress, Gradable, and a ContentType with an Android Uri). Results come back as
 * generated Json types, as lists or maps of them, or as a Record for uploads. ServiceModules
 * registers one instance that is resolved as RemoteApi and, through its bind, also as ServerApi.
 */
package server

import android.net.Uri
import app.content.ContentType
import app.content.Record
import app.course2.Assessment
import app.course2.EventRegistration
import app.course2.Gradable
import app.course2.Progress
import app.messages.MessageFolder
import com.ixnolor.android.core.platform.data.entities.generated.course.CourseJson
import com.ixnolor.android.core.platform.data.entities.generated.course.CourseSharedFilesResponseJson
import com.ixnolor.android.core.platform.data.entities.generated.course.SharedFileJson
import com.ixnolor.android.core.platform.data.entities.generated.discussion.DiscussionJson
import com.ixnolor.android.core.platform.data.entities.generated.discussion.DiscussionReplyToSendJson
import com.ixnolor.android.core.platform.data.entities.generated.discussion.DiscussionTopicToPostJson
import com.ixnolor.android.core.platform.data.entities.generated.discussion.DiscussionsResponseJson
import com.ixnolor.android.core.platform.data.entities.generated.discussion.SingleDiscussionResponseJson
import com.ixnolor.android.core.platform.data.entities.generated.domain.DomainStatisticsResponseJson
import com.ixnolor.android.core.platform.data.entities.generated.domain.DomainUsersResponseJson
import com.ixnolor.android.core.platform.data.entities.generated.message.MessageJson
import com.ixnolor.android.core.platform.data.entities.generated.message.MessageToSendJson
import com.ixnolor.android.core.platform.data.entities.generated.message.MessagesResponseJson
import com.ixnolor.android.core.platform.data.entities.generated.message.SingleMessageResponseJson
import com.ixnolor.android.core.platform.data.entities.generated.message.recipients.MessageSearchRecipientsJson
import com.ixnolor.android.core.platform.data.entities.generated.server.SimpleSuccessResponseJson
import com.ixnolor.android.core.platform.data.entities.generated.unit.CourseUnitJson
import com.ixnolor.android.core.platform.data.entities.generated.unit.ILTRegistrationResponseJson
import com.ixnolor.android.core.platform.data.entities.generated.unit.UnitUpdateResponseJson
import com.ixnolor.android.core.platform.data.entities.generated.unit.UnitViewedUpdateResponseJson
import com.ixnolor.android.core.platform.data.entities.generated.user.UserProfileJson
import com.ixnolor.android.core.platform.data.entities.generated.user.responses.PasswordResetResponseJson
import com.ixnolor.android.core.platform.data.entities.generated.user.responses.TermsAcceptanceResponseJson
import com.ixnolor.android.core.platform.data.entities.generated.user.responses.TermsResponseJson
import com.ixnolor.android.core.platform.data.entities.generated.user.responses.UserEventsResponseJson
import io.reactivex.rxjava3.core.Observable

/**
 * The platform's REST calls the app makes, with requests built from the app's models. Each
 * Observable emits the response once, off the main thread.
 */
interface ServerApi {
    fun getUserEvents(id: Int): Observable<UserEventsResponseJson>

    /**
     * Takes a list of EventRegistration models and answers with a list of
     * ILTRegistrationResponseJson; the signature does not say whether the two lists line up by
     * position.
     */
    fun registerForIltSessions(registrations: List<EventRegistration>): Observable<List<ILTRegistrationResponseJson>>

    /**
     * search and page are required, while offset and limit are nullable and may be passed as null.
     */
    fun getDomainUsers(search: String, page: Int, offset: Int?, limit: Int?): Observable<DomainUsersResponseJson>

    fun getDomainStatistics(): Observable<DomainStatisticsResponseJson>

    fun getUserProfile(): Observable<UserProfileJson>

    /**
     * Unlike getUserProfile, which takes no argument, this names the user by id; both answer with
     * the same UserProfileJson type.
     */
    fun getUserProfileById(id: Int): Observable<UserProfileJson>

    fun getCourse(courseId: Int): Observable<CourseJson>

    fun getCourseSharedFiles(courseId: Int): Observable<CourseSharedFilesResponseJson>

    fun getCourses(): Observable<List<CourseJson>>

    /**
     * The file is named by an Android Uri together with the ContentType to send it as, and the
     * answer is the app's Record model rather than a generated Json type.
     */
    fun uploadFile(contentType: ContentType, uri: Uri): Observable<Record>

    fun searchMessageRecipients(query: String): Observable<MessageSearchRecipientsJson>

    /**
     * Has the same parameter and result types as searchMessageRecipients above.
     */
    fun searchMessageRecipientsByName(name: String): Observable<MessageSearchRecipientsJson>

    fun sendMessage(messageToSend: MessageToSendJson): Observable<SingleMessageResponseJson>

    fun getMessageDetails(messageId: Int): Observable<MessageJson>

    /**
     * Has the same parameter and result types as getMessageDetails above.
     */
    fun getMessage(id: Int): Observable<MessageJson>

    fun getSharedFiles(handle: String): Observable<List<SharedFileJson>>

    fun unenrollCourse(courseId: Int): Observable<SimpleSuccessResponseJson>

    /**
     * Has the same signature as unenrollCourse above.
     */
    fun removeEnrollment(courseId: Int): Observable<SimpleSuccessResponseJson>

    fun getDiscussions(): Observable<DiscussionsResponseJson>

    fun getDiscussion(id: Int): Observable<DiscussionJson>

    fun createDiscussion(discussion: DiscussionTopicToPostJson): Observable<SingleDiscussionResponseJson>

    fun postDiscussionReply(discussionReply: DiscussionReplyToSendJson): Observable<SimpleSuccessResponseJson>

    /**
     * Unlike postDiscussionReply, which takes only the reply body, this also takes the discussion
     * id as a separate argument.
     */
    fun replyToDiscussion(id: Int, discussionReply: DiscussionReplyToSendJson): Observable<SimpleSuccessResponseJson>

    fun updateDiscussion(id: Int, discussion: DiscussionTopicToPostJson): Observable<SimpleSuccessResponseJson>

    fun deleteDiscussion(id: Int): Observable<SimpleSuccessResponseJson>

    fun deleteDiscussionReply(id: Int): Observable<SimpleSuccessResponseJson>

    /**
     * Takes the reply's id together with its new body, in the same order that replyToDiscussion
     * uses.
     */
    fun updateDiscussionReply(id: Int, discussionReply: DiscussionReplyToSendJson): Observable<SimpleSuccessResponseJson>

    fun getMessages(folder: MessageFolder): Observable<MessagesResponseJson>

    fun deleteMessage(id: Int): Observable<SimpleSuccessResponseJson>

    fun getTermsAcceptance(): Observable<TermsAcceptanceResponseJson>

    fun getTerms(): Observable<TermsResponseJson>

    fun requestPasswordReset(userName: String): Observable<PasswordResetResponseJson>

    fun getCourseUnit(courseId: Int, unitId: Int): Observable<CourseUnitJson>

    /**
     * Answers with a map keyed by String instead of a list, so a result is found by its key and
     * not by the position of its Assessment in units.
     */
    fun updateUnits(units: List<Assessment>): Observable<Map<String, UnitUpdateResponseJson>>

    /**
     * Unlike updateUnits, answers with a plain list.
     */
    fun updateUnitsViewed(unitsViewedStatuses: List<Progress>): Observable<List<UnitViewedUpdateResponseJson>>

    fun setUnitStatus(unitId: Int, status: Boolean): Observable<SimpleSuccessResponseJson>

    /**
     * Answers only with a SimpleSuccessResponseJson, so no result comes back for each unit.
     */
    fun initiateTests(units: List<Gradable>): Observable<SimpleSuccessResponseJson>
}
