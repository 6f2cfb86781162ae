package app.login

internal class LoginEventForwarder(
    private val owner: LoginViewModel,
) : (ContentUtilsItem) -> Unit {
    /**
     * Pushes each item into loginResult for downstream subscribers.
     */
    override fun invoke(p1: ContentUtilsItem) {
        owner.loginResult.onNext(p1)
    }
}
