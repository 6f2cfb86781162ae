/*
 * Creates a TermsFragment whose o is a SetRetryCallbackAction carrying onDismiss. AppFlowPresenter
 * passes a callback that clears termsPending.
 */
package app.factory

import androidx.fragment.app.Fragment
import app.terms.SetRetryCallbackAction
import app.terms.TermsFragment

class DismissibleScreenFactory(private val onDismiss: Function0<Unit>) : Function0<Fragment> {

    override fun invoke(): Fragment {
        return TermsFragment().apply { o = SetRetryCallbackAction(this, onDismiss) }
    }
}
