package app.profile

import content.Course
import nullable.Nullable
import app.sharing.CreateOnceFirstSubscriber
import app.rx.SharedStream
import app.rx.observableWithDefault

class ReloadProfileAction(
  private val viewModel: ProfileViewModel
) : (Course) -> SharedStream<CreateOnceFirstSubscriber, *> {

  /**
   * The incoming course is ignored; every call refetches pages with false, starting from an empty
   * Nullable.
   */
  override operator fun invoke(it: Course): SharedStream<CreateOnceFirstSubscriber, *> {
    return viewModel
      .useCase
      .getUserPages(false)
      .observableWithDefault(
        Nullable<Course?>(null) as Nullable<Course>,
      )
  }
}
