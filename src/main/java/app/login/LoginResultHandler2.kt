/*
 * Animates the login button for a domain login result and returns a shared stream of that result.
 * For DoneResult it clears the button icon, hides forgot password and morphs the button into the
 * login style, passing the result on as the morph sequence emits. For any other result it morphs
 * to the error style and emits the result at once.
 */
package app.login

import android.view.View
import animation.evaluators.MorphStyleUtils
import app.account.DomainLoginResult
import app.rx.SharedStream
import io.reactivex.rxjava3.internal.operators.observable.ObservableJust
import app.sharing.CreateOnceFirstSubscriber
import app.rx.observableWithDefault

internal class LoginResultHandler2(
    private val owner: LoginFragment,
) : (DomainLoginResult) -> SharedStream<CreateOnceFirstSubscriber, DomainLoginResult> {

    override fun invoke(p1: DomainLoginResult): SharedStream<CreateOnceFirstSubscriber, DomainLoginResult> {
        return if (p1 == DomainLoginResult.DoneResult) {
            val f = owner
            f.binding.buttonLogin.icon = null
            f.binding.buttonForgotPassword.visibility = View.INVISIBLE
            // Raised above its sibling views so the morph is drawn on top of them.
            f.binding.buttonLogin.bringToFront()
            val observable = MorphStyleUtils.createMorphSequence(f.binding.buttonLogin, f.loginStyle)
                .map { ClearDomainSubmitFlag(f, p1).invoke(); p1 }
            observable.observableWithDefault(p1)
        } else {
            val f = owner
            // Here the flag is cleared only when the error morph ends, while the result below is
            // emitted immediately.
            f.binding.buttonLogin.morphTo(f.errorStyle, onEnd = ClearDomainSubmitFlag(f, p1))
            SharedStream(ObservableJust(p1), CreateOnceFirstSubscriber)
        }
    }
}
