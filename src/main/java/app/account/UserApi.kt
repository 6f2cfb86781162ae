/*
 * Declares user-session calls: Nullable-wrapped course and status pages, login yielding a
 * CourseCatalog, summaries, config reports and event lists as Observables, plus cache clearing,
 * logout and refresh without results.
 */
package app.account

import com.ixnolor.android.core.domain.entities.user.responses.UserEvent
import app.learning.CourseCatalog
import app.learning.StatisticsReport
import io.reactivex.rxjava3.core.Observable
import content.Course
import nullable.Nullable

interface UserApi {

    fun getUserPages(refresh: Boolean): Observable<Nullable<Course>>

    fun clearCache()

    fun logout()

    /**
     * These return plain values directly, not wrapped in Observable.
     */
    fun getAppVersion(): String

    fun isLoggedIn(): Boolean

    /**
     * password and emailId are Ints that default to null, so callers may pass only accountId and
     * projectId.
     */
    fun login(
        accountId: String?,
        projectId: Int,
        password: Int? = null,
        emailId: Int? = null
    ): Observable<CourseCatalog>

    fun getUserSummary(pct: Int): Observable<Course>

    fun getSessionToken(): String

    fun getUserConfig(): Observable<StatisticsReport>

    fun refresh()

    fun getUserEvents(id: Int): Observable<List<UserEvent>>

    fun getStatusPages(): Observable<Nullable<Course>>
}
