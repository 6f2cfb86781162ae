package app.account

import com.ixnolor.android.core.domain.entities.user.responses.UserEvent
import app.learning.CourseCatalog
import app.learning.StatisticsReport
import hm.j_2
import content.Course
import nullable.Nullable

interface UserApi {

    fun getUserPages(refresh: Boolean): j_2<Nullable<Course>>

    fun clearCache()

    fun logout()

    /**
     * These return plain values directly, not wrapped in j_2.
     */
    fun getAppVersion(): String

    fun isLoggedIn(): Boolean

    /**
     * password and emailId default to null, so only accountId and projectId are required.
     */
    fun login(
        accountId: String,
        projectId: Int,
        password: Int? = null,
        emailId: Int? = null
    ): j_2<CourseCatalog>

    fun getUserSummary(pct: Int): j_2<Course>

    fun getSessionToken(): String

    fun getUserConfig(): j_2<StatisticsReport>

    fun refresh()

    fun getUserEvents(id: Int): j_2<List<UserEvent>>

    fun getStatusPages(): j_2<Nullable<Course>>
}
