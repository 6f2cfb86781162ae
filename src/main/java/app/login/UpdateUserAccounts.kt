package app.login

import com.ixnolor.android.core.domain.entities.user.UserAccountEntry

/**
 * Shows the account list with a null first argument.
 */
class UpdateUserAccounts(
    val viewModel: LoginFragment
) : Function1<List<UserAccountEntry>, Unit> {

    override fun invoke(userAccounts: List<UserAccountEntry>) {
        viewModel.showUserAccounts(
            null,
            userAccounts
        )
    }
}
