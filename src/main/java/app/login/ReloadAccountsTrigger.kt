/*
 * On each trigger, fetches the account bookmarks and maps them to true when at least one exists,
 * with false passed to observableWithDefault.
 */
package app.login

import app.rx.SharedStream
import app.rx.observableWithDefault
import app.sharing.CreateOnceFirstSubscriber

class ReloadAccountsTrigger(
    val viewModel: LoginViewModel
) : Function1<Unit, SharedStream<CreateOnceFirstSubscriber, Boolean>> {

    override fun invoke(
        it: Unit
    ): SharedStream<CreateOnceFirstSubscriber, Boolean> {
        val accounts = viewModel.accountUseCase.getBookmarks()
        return accounts.map { it.isNotEmpty() }.observableWithDefault(false)
    }
}
