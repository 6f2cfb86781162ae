/*
 * Builds the stream of events for the profile held by the view model. With a userProfile set, it
 * asks useCase.getUserEvents for that id, then chains the timeout, the retry policy and
 * EmptyErrorMapper as the fallback. If every attempt fails, it ends with no events instead of an
 * error. With no userProfile it returns an empty stream and never calls useCase.
 */
package app.profile

import io.reactivex.rxjava3.core.Observable
import app.sharing.CreateOnceFirstSubscriber
import retry.applyRetryPolicy
import stream.ObservableTimeout
import stream.RetryPolicy
import app.rx.SharedStream
import app.rx.observableWithFallbackSource
import timeout.applyTimeout

class EventLoader(
  private val viewModel: ProfileViewModel,
  private val observableTimeout: ObservableTimeout,
  private val retryPolicy: RetryPolicy
) : (Unit) -> SharedStream<CreateOnceFirstSubscriber, *> {

  override operator fun invoke(it: Unit): SharedStream<CreateOnceFirstSubscriber, *> {
    val userProfile = this.viewModel.userProfile

    // The fallback is chained last, so it only acts on what passes through the timeout and retry
    // steps.
    return if (userProfile != null) {
      this.viewModel.useCase.getUserEvents(userProfile.id)
        .applyTimeout(observableTimeout)
        .applyRetryPolicy(retryPolicy)
        .observableWithFallbackSource(EmptyErrorMapper as (Throwable) -> SharedStream<CreateOnceFirstSubscriber, List<com.ixnolor.android.core.domain.entities.user.responses.UserEvent>>)
    } else {
      SharedStream(Observable.empty(), CreateOnceFirstSubscriber)
    }
  }
}
