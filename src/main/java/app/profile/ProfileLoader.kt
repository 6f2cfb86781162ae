/*
 * Turns an app-user Nullable into a profile stream. Only when both its value and the view model's
 * userProfile are present does it call useCase.getUserSummary for that id. Otherwise it emits a
 * single empty list.
 */
package app.profile

import io.reactivex.rxjava3.core.Observable
import nullable.Nullable
import app.sharing.CreateOnceFirstSubscriber
import app.rx.SharedStream
import app.rx.observableWithDefault

class ProfileLoader(
  private val viewModel: ProfileViewModel
) : (Nullable<*>) -> SharedStream<CreateOnceFirstSubscriber, *> {

  override operator fun invoke(appUserProfile: Nullable<*>): SharedStream<CreateOnceFirstSubscriber, *> {
    val profile = appUserProfile.value
    val userProfile = this.viewModel.userProfile

    return if (profile != null && userProfile != null) {
      this
        .viewModel
        .useCase
        .getUserSummary(userProfile.id)
        .map<Any> {
          appUserProfile
        }
        .observableWithDefault(
          emptyList<Any>(),
        )
    } else {
      SharedStream(Observable.just(emptyList<Any>()), CreateOnceFirstSubscriber)
    }
  }
}
