/*
 * On each call, requests useCase.getUserPages(true) and maps every result to its settings' isFree
 * flag, or false when value or settings is null; the stream is shaped by withTransformer with the
 * counter and given false as its default.
 */
package domainuser

import app.rx.withTransformer
import app.rx.NonZeroCounterFlow
import app.rx.observableWithDefault
import app.rx.SharedStream
import app.sharing.CreateOnceFirstSubscriber

class PermissionMapper(
    val viewModel: DomainUserViewModel,
    val trigger: NonZeroCounterFlow
) : (Unit) -> SharedStream<CreateOnceFirstSubscriber, Boolean> {
    override fun invoke(it: Unit): SharedStream<CreateOnceFirstSubscriber, Boolean> =
        viewModel.useCase.getUserPages(true).map { it.value?.settings?.isFree ?: false }.withTransformer(trigger)
            .observableWithDefault(false)
}
