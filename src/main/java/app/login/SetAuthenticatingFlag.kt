/*
 * Stores the authenticating flag on the fragment and returns true if it is authenticating or the
 * fragment is otherwise busy.
 */
package app.login

class SetAuthenticatingFlag(val fragment: LoginFragment) : Function1<Boolean, Boolean> {
    override fun invoke(isAuthenticating: Boolean): Boolean {
        fragment.isAuthenticating = isAuthenticating
        return isAuthenticating || fragment.isBusy
    }
}
