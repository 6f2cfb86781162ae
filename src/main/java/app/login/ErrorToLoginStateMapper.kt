/*
 * Turns any error into a shared stream that emits one FailureResult wrapping it as a
 * GeneralFailure. The login tasks resume with this, so an error ends as a result rather than a
 * stream error.
 */
package app.login

import app.account.DomainLoginResult
import app.account.LoginFailure
import app.rx.SharedStream
import app.sharing.CreateOnceFirstSubscriber
import io.reactivex.rxjava3.core.Observable

object ErrorToLoginStateMapper : Function1<Throwable, Any?> {

    override fun invoke(error: Throwable): Any? {
        val failure = DomainLoginResult.FailureResult(LoginFailure.GeneralFailure(error))
        return SharedStream(Observable.just(failure), CreateOnceFirstSubscriber)
    }
}
