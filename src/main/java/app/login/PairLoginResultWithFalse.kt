package app.login

import auth.LoginResult

/**
 * Marks a result as not triggered (false).
 */
object PairLoginResultWithFalse
    : Function1<LoginResult, Pair<LoginResult, Boolean>> {

    override fun invoke(
        it: LoginResult
    ): Pair<LoginResult, Boolean> {
        return Pair(
            it,
            false
        )
    }
}
