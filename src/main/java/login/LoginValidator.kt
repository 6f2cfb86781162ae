/*
 * Saves the current input texts as the fragment's credentials, then reports whether both given
 * arguments are non-empty.
 */
package login

import binding.LoginBinding

class LoginValidator(
    private val viewModel: SsoLoginFragment,
    private val binding: LoginBinding
) : (String, String) -> Boolean {
    override fun invoke(username: String, password: String): Boolean {
        viewModel.credentials = SsoLoginFragment.Credentials(
            binding.usernameInput.text.toString(),
            binding.passwordInput.text
        )
        // For example, ("user", "") gives false.
        return username.isNotEmpty() && password.isNotEmpty()
    }
}
