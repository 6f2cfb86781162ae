package app.factory

import app.ui.forgotdomain.ForgotDomainFragment

/**
 * Holds no state; every call returns a new ForgotDomainFragment with no arguments.
 */
object ForgotDomainScreenFactory : Function0<Any> {
    override fun invoke(): Any = ForgotDomainFragment()
}
