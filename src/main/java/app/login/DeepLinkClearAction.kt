/*
 * Ignores its argument and calls onDestroy on the view model's deepLinker.
 */
package app.login

class DeepLinkClearAction(val viewModel: LoginViewModel) : Function1<Any, Unit> {

    override fun invoke(it: Any) {
        viewModel.deepLinker.onDestroy()
    }
}
