package domainuser

import bundle.PagesPermissionMapper
import app.rx.withTransformer
import app.rx.NonZeroCounterFlow
import app.rx.observableWithDefault

class PermissionMapper(
    val viewModel: DomainUserViewModel,
    val trigger: NonZeroCounterFlow
) : (Unit) -> Any? {
    /**
     * Loads the user's pages and maps them to a permission flag, with false as the default.
     */
    override fun invoke(it: Unit): Any? =
        viewModel.useCase.getUserPages(true).map(PagesPermissionMapper.mapper).withTransformer(trigger)
            .observableWithDefault(false)
}
