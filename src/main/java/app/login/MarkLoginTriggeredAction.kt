/*
 * Sets loginTriggered once; returns true only on the call that sets it and false on every later
 * call.
 */
package app.login

class MarkLoginTriggeredAction(val viewModel: LoginViewModel) : Function1<Unit, Any?> {

    override fun invoke(it: Unit): Any? {
        return if (!viewModel.loginTriggered) {
            viewModel.loginTriggered = true
            true
        } else {
            false
        }
    }
}
