package app.login

import auth.SsoLoginResult
import java.lang.ref.WeakReference

class SsoTicketRefAssigner(val viewModelRef: WeakReference<LoginViewModel>) : Function1<Any, Unit> {
    override fun invoke(result: Any): Unit {
        // Does nothing if the view model is gone; a value that is not an SsoLoginResult stores null.
        viewModelRef.get()?.loginResult = result as? SsoLoginResult
    }
}
