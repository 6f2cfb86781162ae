/*
 * Holds the last entered email, the navigator, SessionApi and a NonZeroCounterFlow for the reset
 * fragment.
 */
package app.ui.passwordreset

import app.account.SessionApi
import app.rx.NonZeroCounterFlow
import app.task.TaskViewModel
import screen.ScreenNavigator

class PasswordResetViewModel(val router: ScreenNavigator, val useCase: SessionApi) : TaskViewModel() {
    var email: String = ""
    val emailSubject = NonZeroCounterFlow()
}
