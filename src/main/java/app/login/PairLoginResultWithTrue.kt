package app.login

import auth.LoginResult

/**
 * Marks a result as triggered (true). The Unit argument is ignored.
 */
object PairLoginResultWithTrue
    : Function2<Unit, LoginResult, Pair<LoginResult, Boolean>> {

    override fun invoke(
        nothing: Unit,
        loginResult: LoginResult
    ): Pair<LoginResult, Boolean> {
        return Pair(
            loginResult,
            true
        )
    }
}
