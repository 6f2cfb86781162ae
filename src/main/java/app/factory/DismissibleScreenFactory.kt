package app.factory

import app.terms.SetRetryCallbackAction
import app.terms.TermsFragment

/**
 * AppFlowPresenter passes an onDismiss that resets its termsPending flag.
 */
class DismissibleScreenFactory(private val onDismiss: Function0<Unit>) : Function0<Any> {

    override fun invoke(): Any {
        return TermsFragment().apply { o = SetRetryCallbackAction(this, onDismiss) }
    }
}
