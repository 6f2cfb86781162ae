package login

import binding.LoginBinding

class LoginButtonToggle(
    private val binding: LoginBinding,
    private val loginEnabled: Boolean
) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        // When loginEnabled is true, the button stays enabled whatever the argument.
        binding.buttonLogin.isEnabled = it || loginEnabled
    }
}
