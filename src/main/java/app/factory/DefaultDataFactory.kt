package app.factory

import androidx.fragment.app.Fragment
import app.ui.passwordreset.PasswordResetFragment

/**
 * Holds no state; every call returns a new PasswordResetFragment with no arguments.
 */
object DefaultDataFactory : Function0<Fragment> {
    override fun invoke(): Fragment = PasswordResetFragment()
}
