package app.api

import com.ixnolor.android.core.platform.data.entities.generated.course.CourseJson
import com.ixnolor.android.core.platform.data.entities.generated.course.CourseSharedFilesResponseJson
import com.ixnolor.android.core.platform.data.entities.generated.course.SharedFileJson
import com.ixnolor.android.core.platform.data.entities.generated.discussion.DiscussionJson
import com.ixnolor.android.core.platform.data.entities.generated.discussion.DiscussionReplyToSendJson
import com.ixnolor.android.core.platform.data.entities.generated.discussion.DiscussionTopicToPostJson
import com.ixnolor.android.core.platform.data.entities.generated.discussion.DiscussionsResponseJson
import com.ixnolor.android.core.platform.data.entities.generated.discussion.SingleDiscussionResponseJson
import com.ixnolor.android.core.platform.data.entities.generated.domain.DomainInfoJson
import com.ixnolor.android.core.platform.data.entities.generated.domain.DomainMapJson
import com.ixnolor.android.core.platform.data.entities.generated.domain.DomainStatisticsResponseJson
import com.ixnolor.android.core.platform.data.entities.generated.domain.DomainUsersResponseJson
import com.ixnolor.android.core.platform.data.entities.generated.message.MessageJson
import com.ixnolor.android.core.platform.data.entities.generated.message.MessageToSendJson
import com.ixnolor.android.core.platform.data.entities.generated.message.MessagesResponseJson
import com.ixnolor.android.core.platform.data.entities.generated.message.SingleMessageResponseJson
import com.ixnolor.android.core.platform.data.entities.generated.message.recipients.MessageSearchRecipientsJson
import com.ixnolor.android.core.platform.data.entities.generated.server.SimpleSuccessResponseJson
import com.ixnolor.android.core.platform.data.entities.generated.unit.CourseUnitJson
import com.ixnolor.android.core.platform.data.entities.generated.unit.ILTRegistrationRequestJson
import com.ixnolor.android.core.platform.data.entities.generated.unit.ILTRegistrationResponseJson
import com.ixnolor.android.core.platform.data.entities.generated.unit.InitiateTestRequestJson
import com.ixnolor.android.core.platform.data.entities.generated.unit.UnitUpdateResponseJson
import com.ixnolor.android.core.platform.data.entities.generated.unit.UnitViewedUpdateJson
import com.ixnolor.android.core.platform.data.entities.generated.unit.UnitViewedUpdateResponseJson
import com.ixnolor.android.core.platform.data.entities.generated.user.UserProfileJson
import com.ixnolor.android.core.platform.data.entities.generated.user.responses.PasswordResetResponseJson
import com.ixnolor.android.core.platform.data.entities.generated.user.responses.SignInResponseJson
import com.ixnolor.android.core.platform.data.entities.generated.user.responses.TermsAcceptanceResponseJson
import com.ixnolor.android.core.platform.data.entities.generated.user.responses.TermsResponseJson
import com.ixnolor.android.core.platform.data.entities.generated.user.responses.UserEventsResponseJson
import com.ixnolor.android.core.platform.data.entities.unit.UnitUpdateRequestJson
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * The platform's REST API: one method for each call the app makes. Paths are relative: the base
 * URL is the tenant's origin followed by AppConfig.apiPath (NetworkParameters.getApiUrl), ending
 * with a slash. Every call returns an Observable that emits the parsed body once; errors go
 * through ErrorCallAdapterFactory. Attachment uploads do not go through here: they are posted
 * with OkHttp to "uploadattachment/type:{category}" under the same base URL
 * (app.content3.AttachmentUploadSource).
 */
interface ApiService {

    //region Session and domain
    /**
     * Signs in with a Basic Authorization header built from the user's name and password.
     */
    @POST("session")
    fun signIn(@Header("Authorization") authorization: String): Observable<SignInResponseJson>

    /**
     * The signed-in user of the current session (token sign-in).
     */
    @GET("session/user")
    fun fetchCurrentUser(): Observable<UserProfileJson>

    /**
     * The current domain's information; DomainRepository calls it to check that a domain (and
     * branch) answers before switching to it.
     */
    @GET("domain")
    fun getSession(): Observable<DomainInfoJson>

    /**
     * Looks a domain up in the domain map at an absolute [url], outside the tenant's API.
     */
    @GET
    fun getDomainMap(@Url url: String, @Query("domain") domain: String?): Observable<DomainMapJson>

    @GET("domain/statistics")
    fun getDomainStatistics(): Observable<DomainStatisticsResponseJson>
    //endregion

    //region Users
    @GET("users")
    fun getDomainUsers(
        @Query("search") search: String,
        @Query("page") page: Int
    ): Observable<DomainUsersResponseJson>

    @GET("users")
    fun getDomainUsersWithLimit(
        @Query("search") search: String,
        @Query("page") page: Int,
        @Query("limit") limit: Int
    ): Observable<DomainUsersResponseJson>

    @GET("users")
    fun getDomainUsersWithOffset(
        @Query("search") search: String,
        @Query("page") page: Int,
        @Query("offset") offset: Int
    ): Observable<DomainUsersResponseJson>

    @GET("profile")
    fun getUserProfile(): Observable<UserProfileJson>

    @GET("users/{id}/profile")
    fun getUserProfileById(@Path("id") id: Int): Observable<UserProfileJson>

    @GET("users/{id}/events")
    fun getUserEvents(@Path("id") id: Int): Observable<UserEventsResponseJson>

    @GET("terms")
    fun getTerms(): Observable<TermsResponseJson>

    @GET("terms/acceptance")
    fun getTermsAcceptance(): Observable<TermsAcceptanceResponseJson>

    @FormUrlEncoded
    @POST("password/reset")
    fun requestPasswordReset(@Field("username") userName: String): Observable<PasswordResetResponseJson>
    //endregion

    //region Courses
    @GET("courses")
    fun getCourses(): Observable<List<CourseJson>>

    @GET("courses/{id}")
    fun getCourse(@Path("id") courseId: Int): Observable<CourseJson>

    @GET("courses/{id}/files")
    fun getCourseSharedFiles(@Path("id") courseId: Int): Observable<CourseSharedFilesResponseJson>

    @GET("files/shared/{handle}")
    fun getSharedFiles(@Path("handle") handle: String): Observable<List<SharedFileJson>>

    /**
     * The learner leaves the course.
     */
    @POST("courses/{id}/unenroll")
    fun unenrollCourse(@Path("id") courseId: Int): Observable<SimpleSuccessResponseJson>

    /**
     * The course's enrollment is removed (a course the learner was enrolled in by others).
     */
    @DELETE("courses/{id}/enrollment")
    fun removeEnrollment(@Path("id") courseId: Int): Observable<SimpleSuccessResponseJson>
    //endregion

    //region Units
    @GET("courses/{courseId}/units/{unitId}")
    fun getCourseUnit(
        @Path("courseId") courseId: Int,
        @Path("unitId") unitId: Int
    ): Observable<CourseUnitJson>

    /**
     * The response maps each sent unit's id to its result.
     */
    @POST("units/progress")
    fun updateUnits(@Body request: UnitUpdateRequestJson): Observable<Map<String, UnitUpdateResponseJson>>

    @POST("units/viewed")
    fun updateUnitsViewed(@Body units: List<UnitViewedUpdateJson>): Observable<List<UnitViewedUpdateResponseJson>>

    /**
     * [status] is 1 for completed and 0 for not completed.
     */
    @FormUrlEncoded
    @POST("units/{id}/status")
    fun setUnitStatus(@Path("id") unitId: Int, @Field("status") status: Int): Observable<SimpleSuccessResponseJson>

    @POST("units/tests/initiate")
    fun initiateTests(@Body request: InitiateTestRequestJson): Observable<SimpleSuccessResponseJson>

    @POST("ilt/registrations")
    fun registerForIltSessions(
        @Body registrations: List<ILTRegistrationRequestJson>
    ): Observable<List<ILTRegistrationResponseJson>>
    //endregion

    //region Messages
    @GET("messages/inbox")
    fun getInboxMessages(): Observable<MessagesResponseJson>

    @GET("messages/sent")
    fun getSentMessages(): Observable<MessagesResponseJson>

    @GET("messages/{id}")
    fun getMessage(@Path("id") id: Int): Observable<MessageJson>

    /**
     * Like getMessage, and with [markAsRead] the server marks the message as read.
     */
    @GET("messages/{id}")
    fun getMessageDetails(
        @Path("id") messageId: Int,
        @Query("mark_read") markAsRead: Boolean
    ): Observable<MessageJson>

    @POST("messages")
    fun sendMessage(@Body message: MessageToSendJson): Observable<SingleMessageResponseJson>

    @DELETE("messages/{id}")
    fun deleteMessage(@Path("id") id: Int): Observable<SimpleSuccessResponseJson>

    @GET("messages/recipients")
    fun searchMessageRecipients(@Query("search") query: String): Observable<MessageSearchRecipientsJson>

    @GET("messages/recipients")
    fun searchMessageRecipientsByName(@Query("name") name: String): Observable<MessageSearchRecipientsJson>
    //endregion

    //region Discussions
    @GET("discussions")
    fun getDiscussions(): Observable<DiscussionsResponseJson>

    @GET("discussions/{id}")
    fun getDiscussion(@Path("id") id: Int): Observable<DiscussionJson>

    @POST("discussions")
    fun createDiscussion(@Body discussion: DiscussionTopicToPostJson): Observable<SingleDiscussionResponseJson>

    @PUT("discussions/{id}")
    fun updateDiscussion(
        @Path("id") id: Int,
        @Body discussion: DiscussionTopicToPostJson
    ): Observable<SimpleSuccessResponseJson>

    /**
     * A reply that names its discussion in the body.
     */
    @POST("discussions/replies")
    fun postDiscussionReply(@Body reply: DiscussionReplyToSendJson): Observable<SimpleSuccessResponseJson>

    @POST("discussions/{id}/replies")
    fun replyToDiscussion(
        @Path("id") id: Int,
        @Body reply: DiscussionReplyToSendJson
    ): Observable<SimpleSuccessResponseJson>

    @DELETE("discussions/{id}")
    fun deleteDiscussion(@Path("id") id: Int): Observable<SimpleSuccessResponseJson>

    @DELETE("discussions/replies/{id}")
    fun deleteDiscussionReply(@Path("id") id: Int): Observable<SimpleSuccessResponseJson>

    @PUT("discussions/replies/{id}")
    fun updateDiscussionReply(
        @Path("id") id: Int,
        @Body reply: DiscussionReplyToSendJson
    ): Observable<SimpleSuccessResponseJson>
    //endregion
}
