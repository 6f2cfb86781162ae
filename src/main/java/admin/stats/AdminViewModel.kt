/*
 * Holds the router and user API for the admin screen, plus a flag the fragment clears after its
 * first read.
 */
package admin.stats

import content.Course
import app.learning.StatisticsReport
import app.task.TaskViewModel
import app.account.UserApi
import screen.ScreenNavigator

class AdminViewModel(
    var router: ScreenNavigator,
    var useCase: UserApi
) : TaskViewModel() {

    var initialLoad = true

    data class ProfileAndStats(val profile: Course?, val stats: StatisticsReport?)
}
