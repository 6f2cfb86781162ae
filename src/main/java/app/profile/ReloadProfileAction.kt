package app.profile

import content.Course
import optional.Optional
import params.NoParams
import app.rx.SharedStream
import app.rx.observableWithDefault

class ReloadProfileAction(
  private val viewModel: ProfileViewModel
) : (Course) -> SharedStream<NoParams, *> {

  /**
   * The incoming course is ignored; every call refetches pages with false, starting from an empty
   * Optional.
   */
  override operator fun invoke(it: Course): SharedStream<NoParams, *> {
    return viewModel
      .useCase
      .getUserPages(false)
      .observableWithDefault(
        Optional<Any>(null),
      )
  }
}
