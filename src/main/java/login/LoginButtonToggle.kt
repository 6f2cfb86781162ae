package login

import binding.LoginBinding

class LoginButtonToggle(
    private val binding: LoginBinding,
    private val loading: Boolean
) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        // While loading, the button stays disabled whatever the argument.
        binding.buttonLogin.isEnabled = it && !loading
    }
}
