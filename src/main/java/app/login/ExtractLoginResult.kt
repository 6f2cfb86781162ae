package app.login

import auth.LoginResult

/**
 * Drops the trigger flag.
 */
object ExtractLoginResult
    : Function1<Pair<LoginResult, Boolean>, LoginResult> {

    override fun invoke(
        it: Pair<LoginResult, Boolean>
    ): LoginResult {
        return it.first
    }
}
