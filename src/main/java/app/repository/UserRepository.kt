/*
 * Serves user data from ServerApi and keeps only the signed-in user's profile in memory.
 * getCurrentUser answers from that cached profile unless a refresh is asked for or nothing is
 * cached, and in those cases it goes through refreshCurrentUser. refreshCurrentUser stores each
 * profile the server emits. The event-bus handler registered at construction clears the cache. The
 * other methods pass server streams through, mostly widening their element type with map.
 */
package app.repository

import app.learning.CourseCatalog
import app.learning.StatisticsReport
import com.ixnolor.android.core.domain.entities.user.responses.UserEventsResponse
import com.ixnolor.android.core.platform.data.entities.generated.user.responses.PasswordResetResponseJson
import com.ixnolor.android.core.platform.data.entities.generated.user.responses.TermsAcceptanceResponseJson
import com.ixnolor.android.core.platform.data.entities.generated.user.responses.TermsResponseJson
import com.ixnolor.android.core.platform.util.EventBus
import content.Course
import io.reactivex.rxjava3.core.Observable
import server.ServerApi

/**
 * UsersRepository over the server. The signed-in user's profile is kept in memory until the
 * user's offline data is cleared (sign-out, account switch).
 */
class UserRepository(
    private val serverApi: ServerApi,
    eventBus: EventBus
) : UsersRepository {

    /**
     * Volatile because the field is written from whatever thread runs doOnNext or the event-bus
     * handler and is read by callers on other threads.
     */
    @Volatile
    private var currentUser: Course? = null

    init {
        eventBus.register("com.epignosishq.action.USER_SESSION.CLEAR_OFFLINE_DATA") { currentUser = null }
    }

    override fun getCurrentUser(refresh: Boolean): Observable<Course> {
        // Reads the field once, so the null check and the value emitted cannot differ if the
        // handler clears the cache in between.
        val known = currentUser
        // For example, refresh=false with a cached profile gives Observable.just(cached) and makes
        // no request, while refresh=false with nothing cached fetches.
        return if (!refresh && known != null) Observable.just(known) else refreshCurrentUser(refresh)
    }

    /**
     * The stream is cold, so the cache changes only when someone subscribes and a profile is
     * emitted. A failed request leaves the previous profile in place.
     */
    override fun refreshCurrentUser(refresh: Boolean): Observable<Course> =
        serverApi.getUserProfile().map<Course> { it }.doOnNext { currentUser = it }

    /**
     * This always requests the profile and replaces the cached one.
     */
    override fun getUserProfile(): Observable<Course> = refreshCurrentUser(true)

    /**
     * Profiles fetched by id are never stored as the current user.
     */
    override fun getUser(id: Int): Observable<Course> = serverApi.getUserProfileById(id).map { it }

    override fun getUserEvents(id: Int): Observable<UserEventsResponse> = serverApi.getUserEvents(id).map { it }

    override fun getCatalog(search: String, page: Int, offset: Int?, limit: Int?): Observable<CourseCatalog> =
        serverApi.getDomainUsers(search, page, offset, limit).map { it }

    override fun getStatistics(): Observable<StatisticsReport> = serverApi.getDomainStatistics().map { it }

    override fun getAccountSettings(): Observable<TermsAcceptanceResponseJson> = serverApi.getTermsAcceptance()

    override fun getTerms(): Observable<TermsResponseJson> = serverApi.getTerms()

    /**
     * A null username is sent as an empty string.
     */
    override fun getAccount(username: String?): Observable<PasswordResetResponseJson> =
        serverApi.requestPasswordReset(username.orEmpty())
}
