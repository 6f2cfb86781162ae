/*
 * Starts a login attempt on click: marks the fragment as loading, disables the button and inputs,
 * morphs the button into a loader, then hands the typed credentials to onLogin.
 */
package login

import binding.LoginBinding
import animation.evaluators.LoaderStyle

class LoginClickHandler(
    private val viewModel: SsoLoginFragment,
    private val binding: LoginBinding,
    private val onLogin: (String, String) -> Unit
) : (Unit) -> Unit {
    override fun invoke(it: Unit) {
        viewModel.isLoading = true
        // isLoading was just set to true, so the button always ends up disabled here.
        binding.buttonLogin.isEnabled = !viewModel.isLoading
        // Failures while disabling the inputs are ignored
        try {
            binding.usernameInput.isEnabled = false
            binding.passwordInput.isEnabled = false
        } catch (e: Exception) {
        }
        LoaderStyle.of(null)
        binding.buttonLogin.morphTo(LoaderStyle.DefaultLoaderConfig)

        val username = binding.usernameInput.text.toString()
        val password = binding.passwordInput.text
        onLogin(username, password)
    }
}
