package app.repository

import app.learning.CourseCatalog
import app.learning.StatisticsReport
import com.ixnolor.android.core.domain.entities.user.responses.UserEventsResponse
import com.ixnolor.android.core.platform.data.entities.generated.user.responses.PasswordResetResponseJson
import com.ixnolor.android.core.platform.data.entities.generated.user.responses.TermsAcceptanceResponseJson
import com.ixnolor.android.core.platform.data.entities.generated.user.responses.TermsResponseJson
import content.Course
import io.reactivex.rxjava3.core.Observable

/**
 * The signed-in user and the domain's users, from the server (ServerApi).
 */
interface UsersRepository {

    /**
     * The signed-in user's profile; with [refresh] (or when none is known yet) it is fetched
     * again.
     */
    fun getCurrentUser(refresh: Boolean): Observable<Course>

    /**
     * Fetches the signed-in user's profile and keeps it as the current user.
     */
    fun refreshCurrentUser(refresh: Boolean): Observable<Course>

    fun getUserProfile(): Observable<Course>

    fun getUser(id: Int): Observable<Course>

    fun getUserEvents(id: Int): Observable<UserEventsResponse>

    /**
     * A page of the domain's users matching [search].
     */
    fun getCatalog(search: String, page: Int, offset: Int?, limit: Int?): Observable<CourseCatalog>

    fun getStatistics(): Observable<StatisticsReport>

    /**
     * Whether the user has accepted the terms.
     */
    fun getAccountSettings(): Observable<TermsAcceptanceResponseJson>

    /**
     * The terms of service to show before the user goes on.
     */
    fun getTerms(): Observable<TermsResponseJson>

    /**
     * Asks the server to send a password reset to the account [username].
     */
    fun getAccount(username: String?): Observable<PasswordResetResponseJson>
}
