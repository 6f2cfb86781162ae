package app.login

import app.rx.SharedStream
import app.source.SingleValueSource
import app.stream.StreamTag
import app.account.LoginFailure
import app.account.DomainLoginResult

/**
 * Turns any error into one GeneralFailure result on a DEFAULT-tagged stream, so the error is
 * emitted as a value and the error path is never used.
 */
object ThrowableToFailure : Function1<Throwable, SharedStream<StreamTag, DomainLoginResult>> {

    override fun invoke(
        error: Throwable
    ): SharedStream<StreamTag, DomainLoginResult> {
        return SharedStream(
            SingleValueSource(
                DomainLoginResult.FailureResult(
                    LoginFailure.GeneralFailure(
                        error
                    )
                )
            ),
            StreamTag.DEFAULT
        )
    }
}
