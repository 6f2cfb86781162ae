/*
 * Enables or disables the fragment's domain submit button from the given flag.
 */
package app.login

class SetSubmitButtonEnabled(val fragment: LoginFragment) : Function1<Boolean, Unit> {
    override fun invoke(enabled: Boolean): Unit {
        fragment.binding.buttonDomainSubmit.setEnabled(enabled)
    }
}
