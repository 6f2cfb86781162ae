/*
 * Writes a login info's domain, username and password into the fragment's edit fields. All fields
 * are cleared first, so the three updates start from an empty form.
 */
package app.login

import app.login.LoginViewModel.LoginInfo
import util.updateText

class FillCredentialsFields(val fragment: LoginFragment) : Function1<LoginInfo, Unit> {
    override fun invoke(b: LoginInfo): Unit {
        fragment.clearFields()
        fragment.binding.editDomain.updateText(b.domain, false)
        fragment.binding.editUsername.updateText(b.username, false)
        fragment.binding.editPassword.binding.editTextPassword.updateText(b.password, false)
    }
}
