/*
 * Implements UserApi by passing each call to one injected collaborator: the domain manager, the
 * UnitPlayer session, the users repository, the MediaController or BuildInfo. It holds no state of
 * its own. Query methods return the collaborator's Observable either unchanged or mapped into the
 * interface's types. refresh, logout and clearCache change session or synchronizer state instead
 * of returning data.
 */
package app.course

import app.account.UserApi
import app.core.util.BuildInfo
import server.DomainManager
import app.network.ReachabilityManager
import app.learning.CourseCatalog
import app.learning.StatisticsReport
import app.repository.UsersRepository
import app.unit.MediaController
import app.unit.UnitPlayer
import com.ixnolor.android.core.domain.entities.user.responses.UserEvent
import content.Course
import io.reactivex.rxjava3.core.Observable
import nullable.Nullable

class AppInfoGateway(
    private val domainManager: DomainManager,
    private val userSession: UnitPlayer,
    private val usersRepository: UsersRepository,
    private val reachabilityManager: ReachabilityManager,
    private val contentAndProgressSynchronizer: MediaController,
    private val appUtil: BuildInfo
) : UserApi {

    /**
     * The returned value is the domain manager's current domain, passed through as is.
     */
    override fun getSessionToken(): String = domainManager.getDomain()

    override fun getUserConfig(): Observable<StatisticsReport> {
        return usersRepository.getStatistics()
    }

    override fun login(
        accessType: String?,
        customPageRecords: Int,
        grade: Int?,
        preferredPasswordChars: Int?
    ): Observable<CourseCatalog> {
        // A null accessType is sent as an empty string. The other arguments pass through
        // unchanged.
        return usersRepository.getCatalog(accessType ?: "", customPageRecords, grade, preferredPasswordChars)
    }

    override fun getStatusPages(): Observable<Nullable<Course>> {
        // hide() gives callers the session's state stream without its source type, so they can
        // subscribe but cannot cast it back and push values into it.
        return userSession.stateStream().hide()
    }

    override fun isLoggedIn(): Boolean = userSession.isReady()

    override fun getUserSummary(minShareTimestamp: Int): Observable<Course> {
        return usersRepository.getUser(minShareTimestamp)
    }

    override fun getUserPages(isFullscreen: Boolean): Observable<Nullable<Course>> {
        // Each course is wrapped in Nullable, so this stream has the same element type as
        // getStatusPages.
        return usersRepository.getCurrentUser(isFullscreen).map { Nullable(it) }
    }

    override fun clearCache() {
        // Clearing the cache here means restarting the content and progress synchronizer, which
        // syncs again.
        contentAndProgressSynchronizer.stop()
        contentAndProgressSynchronizer.start()
    }

    override fun getUserEvents(customPageRecords: Int): Observable<List<UserEvent>> {
        // A response with no event list emits an empty list rather than null.
        return usersRepository.getUserEvents(customPageRecords).map { it.getUserEvents().orEmpty() }
    }

    override fun getAppVersion(): String = appUtil.getAppVersion()

    override fun refresh() {
        // Signs out with true, while logout below calls setOptions(true, true).
        userSession.setDisplayMode(true)
    }

    override fun logout() {
        // Both flags are true here, unlike refresh, which passes a single flag.
        userSession.setOptions(true, true)
    }

}
