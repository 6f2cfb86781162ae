package app.di5

import app.ui.access.AccessMessages
import app.utils.AppUtils
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds AccessMessages around AppUtils.resolveContext(scope); the parameter holder is unused.
 */
internal object ImageLoaderDefinition : Function2<Scope, ParametersHolder, AccessMessages> {
    override fun invoke(
        scope: Scope,
        parameterHolder: ParametersHolder,
    ): AccessMessages =
        AccessMessages(
            AppUtils.resolveContext(scope),
        )
}
