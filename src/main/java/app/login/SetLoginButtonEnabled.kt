/*
 * Enables or disables the fragment's login button from the given flag.
 */
package app.login

class SetLoginButtonEnabled(val fragment: LoginFragment) : Function1<Boolean, Unit> {
    override fun invoke(enabled: Boolean): Unit {
        fragment.binding.buttonLogin.setEnabled(enabled)
    }
}
