package app.login

import app.rx.SharedStream
import app.source.SingleValueSource
import app.stream.StreamTag
import app.account.LoginFailure
import auth.LoginResult

/**
 * Turns any error into one GeneralFailure result on a DEFAULT-tagged stream, so the error is
 * emitted as a value and the error path is never used.
 */
object ThrowableToFailure : Function1<Throwable, SharedStream<StreamTag, LoginResult>> {

    override fun invoke(
        error: Throwable
    ): SharedStream<StreamTag, LoginResult> {
        return SharedStream(
            SingleValueSource(
                LoginResult.FailureResult(
                    LoginFailure.GeneralFailure(
                        error
                    )
                )
            ),
            StreamTag.DEFAULT
        )
    }
}
