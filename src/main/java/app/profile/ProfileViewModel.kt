/*
 * Holds the user API and router shared by the profile loaders and the back handler, plus the
 * profile they read. Output bundles the streams the screen consumes.
 */
package app.profile

import app.account.UserApi
import app.learning.CourseSummary
import content.Course
import events.UserEventItem
import screen.ScreenNavigator
import nullable.Nullable
import app.sharing.CreateOnceFirstSubscriber
import app.rx.SharedStream
import app.task.TaskViewModel

class ProfileViewModel(
  val useCase: UserApi,
  val router: ScreenNavigator,
) : TaskViewModel() {
  /**
   * Both EventLoader and ProfileLoader read this. While it is null, neither calls useCase and both
   * return empty or default streams.
   */
  var userProfile: CourseSummary? = null
  var isLoading = false
  var hasPendingRequest = false

  /**
   * One shared stream per screen concern, plus the plain domain string.
   */
  data class Output(
    val userProfile: SharedStream<CreateOnceFirstSubscriber, Course>,
    val events: SharedStream<CreateOnceFirstSubscriber, List<UserEventItem>>,
    val domain: String,
    val error: SharedStream<CreateOnceFirstSubscriber, Nullable<Throwable>>,
    val isLoading: SharedStream<CreateOnceFirstSubscriber, Boolean>,
    val onBackPressed: SharedStream<CreateOnceFirstSubscriber, Unit>,
  )
}
