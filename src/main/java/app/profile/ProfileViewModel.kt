package app.profile

import app.account.UserApi
import app.learning.CourseSummary
import content.Course
import event.Event
import screen.ScreenNavigator
import optional.Optional
import params.NoParams
import app.rx.SharedStream
import app.task.TaskViewModel

class ProfileViewModel(
  val useCase: UserApi,
  val router: ScreenNavigator,
) : TaskViewModel() {
  /**
   * Read by ProfileLoader and EventLoader; while this is null, both return their fallback streams
   * and never query by id.
   */
  var userProfile: CourseSummary? = null
  var isLoading = false
  var hasPendingRequest = false

  data class Output(
    val userProfile: SharedStream<NoParams, Course>,
    val events: SharedStream<NoParams, List<Event>>,
    val domain: String,
    val error: SharedStream<NoParams, Optional<Throwable>>,
    val isLoading: SharedStream<NoParams, Boolean>,
    val onBackPressed: SharedStream<NoParams, Unit>,
  )
}
