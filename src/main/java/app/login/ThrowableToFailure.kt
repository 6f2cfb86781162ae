/*
 * Turns any error from a use-case stream into a one-item stream holding a FailureResult with a
 * GeneralFailure that wraps the throwable; LoginResultMapper uses it as the fallback source for
 * both account calls.
 */
package app.login

import app.rx.SharedStream
import io.reactivex.rxjava3.internal.operators.observable.ObservableJust
import app.sharing.CreateOnceFirstSubscriber
import app.account.LoginFailure
import app.account.DomainLoginResult

object ThrowableToFailure : Function1<Throwable, SharedStream<CreateOnceFirstSubscriber, DomainLoginResult>> {

    override fun invoke(
        error: Throwable
    ): SharedStream<CreateOnceFirstSubscriber, DomainLoginResult> {
        return SharedStream(
            ObservableJust(
                DomainLoginResult.FailureResult(
                    LoginFailure.GeneralFailure(
                        error
                    )
                )
            ),
            CreateOnceFirstSubscriber
        )
    }
}
