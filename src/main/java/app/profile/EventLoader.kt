package app.profile

import io.reactivex.rxjava3.core.Observable
import params.NoParams
import retry.applyRetryPolicy
import stream.ObservableTimeout
import stream.RetryPolicy
import app.rx.SharedStream
import stream.observableWithFallback
import timeout.applyTimeout

class EventLoader(
  private val viewModel: ProfileViewModel,
  private val observableTimeout: ObservableTimeout,
  private val retryPolicy: RetryPolicy
) : (Unit) -> SharedStream<NoParams, *> {

  override operator fun invoke(it: Unit): SharedStream<NoParams, *> {
    val userProfile = this.viewModel.userProfile

    // Without a stored profile, no events request is made.
    return if (userProfile != null) {
      // Failures that remain after the timeout and retry policy are replaced through
      // EmptyErrorMapper.
      this.viewModel.useCase.getUserEvents(userProfile.id)
        .applyTimeout(observableTimeout)
        .applyRetryPolicy(retryPolicy)
        .observableWithFallback(EmptyErrorMapper)
    } else {
      // This matches what EmptyErrorMapper returns, so a missing profile and a failed request look
      // alike downstream.
      SharedStream(Observable.empty(), NoParams)
    }
  }
}
