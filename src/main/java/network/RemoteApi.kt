/*
 * Implements ServerApi by sending each call through executeRequest, which hands a lambda on
 * ApiService to domainManager.execute, maps the result with ResultMapper2.mapper() and runs it on
 * the io scheduler. Most methods only forward their arguments. Some first copy fields from app
 * objects (EventRegistration, Assessment, Progress, Gradable) into generated JSON request types.
 * uploadFile works differently: it builds an Observable from AttachmentUploadSource and passes
 * this instance in, and emitError is the way errors reach that upload's emitter.
 */
package network

import android.content.Context
import android.net.Uri
import app.api.ApiService
import app.content3.AttachmentUploadSource
import app.bundle.ResultMapper2
import app.content.ContentType
import app.content.Record
import app.course2.Assessment
import app.course2.EventRegistration
import app.course2.Gradable
import app.course2.Progress
import factory.toScormExtraJson
import app.network2.ErrorMapper
import app.core.util.ErrorReporter
import app.messages.MessageFolder
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import questions.toQuestionUpdateJson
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
import com.ixnolor.android.core.platform.data.entities.generated.unit.CraftExtraJson
import com.ixnolor.android.core.platform.data.entities.generated.unit.CourseUnitJson
import com.ixnolor.android.core.platform.data.entities.generated.unit.ExtraJson
import com.ixnolor.android.core.platform.data.entities.generated.unit.ILTRegistrationRequestJson
import com.ixnolor.android.core.platform.data.entities.generated.unit.ILTRegistrationResponseJson
import com.ixnolor.android.core.platform.data.entities.generated.unit.InitiateTestJson
import com.ixnolor.android.core.platform.data.entities.generated.unit.InitiateTestRequestJson
import com.ixnolor.android.core.platform.data.entities.generated.unit.UnitUpdateJson
import com.ixnolor.android.core.platform.data.entities.generated.unit.UnitUpdateResponseJson
import com.ixnolor.android.core.platform.data.entities.generated.unit.UnitViewedUpdateJson
import com.ixnolor.android.core.platform.data.entities.generated.unit.UnitViewedUpdateResponseJson
import com.ixnolor.android.core.platform.data.entities.generated.user.UserProfileJson
import com.ixnolor.android.core.platform.data.entities.generated.user.responses.PasswordResetResponseJson
import com.ixnolor.android.core.platform.data.entities.generated.user.responses.TermsAcceptanceResponseJson
import com.ixnolor.android.core.platform.data.entities.generated.user.responses.TermsResponseJson
import com.ixnolor.android.core.platform.data.entities.generated.user.responses.UserEventsResponseJson
import com.ixnolor.android.core.platform.data.entities.unit.UnitUpdateRequestJson
import serialization.JsonParser
import scheduling.SchedulerProvider
import server.DomainManager
import server.NetworkParameters
import server.ServerApi
import headers.HeaderProvider

/**
 * Every constructor parameter is a public val, so an object that is given this instance, such as
 * the AttachmentUploadSource built in uploadFile, can reach these collaborators.
 */
class RemoteApi(
    val log: ErrorReporter,
    val schedulers: SchedulerProvider,
    val okHttpProvider: ErrorMapper,
    val networkParameters: NetworkParameters,
    val context: Context,
    val domainManager: DomainManager,
    val headersProvider: HeaderProvider,
    val json: JsonParser
) : ServerApi {
    /**
     * The lambda takes ApiService as its receiver, so a bare call such as getCourse(courseId) in a
     * wrapper below goes to ApiService and not back to this class's override. Both subscribeOn and
     * observeOn use io, so results also arrive on io, and callers must switch threads themselves
     * before they touch the UI.
     */
    fun <T : Any> executeRequest(request: ApiService.() -> Observable<T>): Observable<T> {
        return domainManager.execute(request, false).map(ResultMapper2.mapper())
            .subscribeOn(schedulers.io).observeOn(schedulers.io)
    }

    override fun getUserEvents(id: Int): Observable<UserEventsResponseJson> = executeRequest {
        getUserEvents(id)
    }

    override fun registerForIltSessions(
        registrations: List<EventRegistration>
    ): Observable<List<ILTRegistrationResponseJson>> = executeRequest {
        // Each EventRegistration becomes one request entry, in the same order, and an empty list
        // sends an empty list. The names do not match one to one: seats is written to unitId and
        // event_id to eventId.
        registerForIltSessions(registrations.map {
            ILTRegistrationRequestJson().apply {
                action = it.action
                unitId = it.seats
                eventId = it.event_id
            }
        })
    }

    override fun getDomainUsers(
        search: String,
        page: Int,
        offset: Int?,
        limit: Int?
    ): Observable<DomainUsersResponseJson> = when {
        // limit is checked before offset, so when both are given only the limit is sent. For
        // example, offset = 20 and limit = 10 calls getDomainUsersWithLimit(search, page, 10).
        // When both are null, only search and page go out.
        limit != null -> executeRequest { getDomainUsersWithLimit(search, page, limit) }
        offset != null -> executeRequest { getDomainUsersWithOffset(search, page, offset) }
        else -> executeRequest { getDomainUsers(search, page) }
    }

    override fun getDomainStatistics(): Observable<DomainStatisticsResponseJson> = executeRequest {
        getDomainStatistics()
    }

    override fun getUserProfile(): Observable<UserProfileJson> = executeRequest {
        getUserProfile()
    }

    /**
     * Gives the same response type as getUserProfile, but for the user with the given id instead
     * of the parameterless profile call.
     */
    override fun getUserProfileById(id: Int): Observable<UserProfileJson> = executeRequest {
        getUserProfileById(id)
    }

    override fun getCourse(courseId: Int): Observable<CourseJson> = executeRequest {
        getCourse(courseId)
    }

    /**
     * Files are looked up by course id here, while getSharedFiles below takes a String handle and
     * returns a plain list.
     */
    override fun getCourseSharedFiles(courseId: Int): Observable<CourseSharedFilesResponseJson> =
        executeRequest { getCourseSharedFiles(courseId) }

    override fun getCourses(): Observable<List<CourseJson>> =
        executeRequest { getCourses() }

    /**
     * The emitter is typed as ObservableEmitter<Record>, the same Record type that uploadFile returns.
     */
    fun emitError(
        emitter: ObservableEmitter<Record>,
        th: Throwable
    ) {
        // runCatching swallows everything here: an exception from the delivery call is silently
        // dropped rather than rethrown.
        runCatching {
            val cEmitter = emitter
            // A create emitter that is already disposed passes an undeliverable error to RxJava's
            // global error handler, so this check keeps errors from a cancelled upload out of that
            // handler.
            if (!cEmitter.isDisposed) {
                cEmitter.onError(th)
            }
        }
    }

    /**
     * The upload is handed to AttachmentUploadSource, which gets this RemoteApi instance together
     * with the uri and content type. It emits the same Record while the percentage grows, then the
     * server's answer; repeated emissions of one state are dropped.
     */
    override fun uploadFile(
        contentType: ContentType,
        uri: Uri
    ): Observable<Record> = Observable.create(
        AttachmentUploadSource(
            this, uri,
            contentType
        )
    ).distinctUntilChanged { record -> Pair(record.score, record.isFlagged) }

    /**
     * Two search endpoints share one response type: this one sends a free query, and
     * searchMessageRecipientsByName sends a name.
     */
    override fun searchMessageRecipients(
        query: String
    ): Observable<MessageSearchRecipientsJson> =
        executeRequest { searchMessageRecipients(query) }

    override fun searchMessageRecipientsByName(name: String): Observable<MessageSearchRecipientsJson> =
        executeRequest { searchMessageRecipientsByName(name) }

    override fun sendMessage(messageToSend: MessageToSendJson): Observable<SingleMessageResponseJson> =
        executeRequest { sendMessage(messageToSend) }

    /**
     * The second argument is always true, so callers of getMessageDetails cannot change it.
     * getMessage below sends only the id.
     */
    override fun getMessageDetails(messageId: Int): Observable<MessageJson> =
        executeRequest { getMessageDetails(messageId, true) }

    override fun getMessage(id: Int): Observable<MessageJson> =
        executeRequest { getMessage(id) }

    override fun getSharedFiles(handle: String): Observable<List<SharedFileJson>> =
        executeRequest { getSharedFiles(handle) }

    /**
     * unenrollCourse and removeEnrollment take the same argument and give the same response type,
     * but they call different ApiService methods.
     */
    override fun unenrollCourse(courseId: Int): Observable<SimpleSuccessResponseJson> =
        executeRequest { unenrollCourse(courseId) }

    override fun removeEnrollment(courseId: Int): Observable<SimpleSuccessResponseJson> =
        executeRequest { removeEnrollment(courseId) }

    override fun getDiscussions(): Observable<DiscussionsResponseJson> =
        executeRequest { getDiscussions() }

    override fun getDiscussion(id: Int): Observable<DiscussionJson> =
        executeRequest { getDiscussion(id) }

    override fun createDiscussion(discussion: DiscussionTopicToPostJson): Observable<SingleDiscussionResponseJson> =
        executeRequest { createDiscussion(discussion) }

    override fun postDiscussionReply(
        discussionReply: DiscussionReplyToSendJson
    ): Observable<SimpleSuccessResponseJson> = executeRequest { postDiscussionReply(discussionReply) }

    /**
     * postDiscussionReply sends only the reply body. This method also passes the discussion id as
     * a separate argument.
     */
    override fun replyToDiscussion(
        id: Int,
        discussionReply: DiscussionReplyToSendJson
    ): Observable<SimpleSuccessResponseJson> = executeRequest { replyToDiscussion(id, discussionReply) }

    override fun updateDiscussion(
        id: Int,
        discussion: DiscussionTopicToPostJson
    ): Observable<SimpleSuccessResponseJson> = executeRequest { updateDiscussion(id, discussion) }

    override fun deleteDiscussion(id: Int): Observable<SimpleSuccessResponseJson> =
        executeRequest { deleteDiscussion(id) }

    override fun deleteDiscussionReply(id: Int): Observable<SimpleSuccessResponseJson> =
        executeRequest { deleteDiscussionReply(id) }

    override fun updateDiscussionReply(
        id: Int,
        discussionReply: DiscussionReplyToSendJson
    ): Observable<SimpleSuccessResponseJson> = executeRequest { updateDiscussionReply(id, discussionReply) }

    /**
     * This when has no else branch, so it must cover every MessageFolder value, and adding a value
     * stops the build until it is handled here. Both all and inbox call getInboxMessages, so all
     * does not include sent messages.
     */
    override fun getMessages(folder: MessageFolder): Observable<MessagesResponseJson> =
        when (folder) {
            MessageFolder.all -> executeRequest { getInboxMessages() }
            MessageFolder.inbox -> executeRequest { getInboxMessages() }
            MessageFolder.sent -> executeRequest { getSentMessages() }
        }

    override fun deleteMessage(id: Int): Observable<SimpleSuccessResponseJson> =
        executeRequest { deleteMessage(id) }

    override fun getTermsAcceptance(): Observable<TermsAcceptanceResponseJson> = executeRequest { getTermsAcceptance() }

    override fun getTerms(): Observable<TermsResponseJson> = executeRequest { getTerms() }

    override fun requestPasswordReset(userName: String): Observable<PasswordResetResponseJson> =
        executeRequest { requestPasswordReset(userName) }

    override fun getCourseUnit(
        courseId: Int,
        unitId: Int
    ): Observable<CourseUnitJson> = executeRequest { getCourseUnit(courseId, unitId) }

    override fun updateUnits(units: List<Assessment>): Observable<Map<String, UnitUpdateResponseJson>> =
        executeRequest {
            // The whole mapping runs inside the lambda, so the body is built each time
            // domainManager.execute invokes it, not when updateUnits is called.
            updateUnits(
                UnitUpdateRequestJson().apply {
                    this.units = units.map {
                        // Each Assessment becomes one UnitUpdateJson by direct assignment. The
                        // names do not line up, so check the map before changing it: attempts
                        // feeds courseId, lastModified feeds time, duration feeds totalTime and
                        // weight feeds score.
                        UnitUpdateJson().also { unit ->
                            unit.id = it.id
                            unit.courseId = it.attempts
                            unit.time = it.lastModified
                            unit.totalTime = it.duration
                            unit.status = it.status
                            unit.score = it.weight

                            // Null questions set null rather than an empty list.
                            // Otherwise each question is converted and collected into a mutable
                            // list.
                            unit.questions = (
                                it.questions?.map { q -> q.toQuestionUpdateJson() }?.toMutableList()
                            )

                            // extra is null only when content is null. Otherwise an ExtraJson is
                            // always sent, and its scormExtra and craftExtra can each still be
                            // null on their own, when assignment or result is missing.
                            unit.extra = (
                                it.content?.let { ext ->
                                    ExtraJson().also { extra ->
                                        extra.scormExtra = ext.assignment
                                            ?.toScormExtraJson()
                                        // The craft part takes its status from result.title and
                                        // its state from result.state.
                                        extra.craftExtra = ext.result
                                            ?.let { r ->
                                                CraftExtraJson().apply {
                                                    status = r.title
                                                    state = r.state
                                                }
                                            }
                                    }
                                }
                            )

                            // These three fields are copied as they are: inputMode becomes
                            // replyType, path becomes reply and sortOrder becomes attachmentId.
                            unit.replyType = it.inputMode
                            unit.reply = it.path
                            unit.attachmentId = it.sortOrder
                        }
                    }
                }
            )
        }

    override fun updateUnitsViewed(
        unitsViewedStatuses: List<Progress>
    ): Observable<List<UnitViewedUpdateResponseJson>> = executeRequest {
        // Each Progress becomes one UnitViewedUpdateJson in the same order: count is sent as
        // courseId, index as unitId and startTime as viewedTimestamp.
        updateUnitsViewed(unitsViewedStatuses.map {
            UnitViewedUpdateJson().apply {
                courseId = it.count
                unitId = it.index
                viewedTimestamp = it.startTime
            }
        })
    }

    // The status is sent as 1 for true and 0 for false
    override fun setUnitStatus(unitId: Int, status: Boolean): Observable<SimpleSuccessResponseJson> =
        executeRequest { setUnitStatus(unitId, status.compareTo(false)) }

    override fun initiateTests(units: List<Gradable>): Observable<SimpleSuccessResponseJson> {
        // Unlike updateUnits, this body is built outside the lambda, as soon as initiateTests is
        // called. Later changes to the Gradable objects therefore do not reach the request.
        val request = InitiateTestRequestJson().apply {
            // mapTo with a new mutable list gives the request its own list. An empty units list
            // sends an empty list.
            _units = units.mapTo(mutableListOf()) {
                InitiateTestJson().also { unit ->
                    unit.id = it.id
                    // score is written to test_evidence_id and title to password. The id is copied
                    // as it is.
                    unit.test_evidence_id = it.score
                    unit.password = it.title
                }
            }
            // Every request built here sets this flag to true, and no argument can turn it off.
            handle_attempts_on_initiate = true
        }
        // The lambda captures the prebuilt request, so the network call itself still runs through
        // executeRequest's domainManager and io scheduling, like every other method.
        return executeRequest { initiateTests(request) }
    }
}
