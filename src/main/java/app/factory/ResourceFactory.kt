package app.factory

import androidx.fragment.app.Fragment
import app.login.LoginFragment

/**
 * Every call returns a new LoginFragment; when it runs, the set-up action puts the sign-out
 * error (empty for none) and the domain (empty for none) into the login state.
 */
class ResourceFactory(private val error: String, private val domain: String) : Function0<Fragment> {

    override fun invoke(): Fragment {
        return LoginFragment().apply {
            o = {
                viewModel.uiState.forceSignOutError = error
                if (domain.isNotEmpty()) {
                    viewModel.uiState.loginInfo.domain = domain
                }
            }
        }
    }
}
