package app.di5

import app.ui.access.AccessMessages
import app.utils.AppUtils
import app.parameters.ParameterHolder
import org.koin.core.scope.Scope

/**
 * Builds AccessMessages around AppUtils.resolveContext(scope); the parameter holder is unused.
 */
internal object ImageLoaderDefinition : Function2<Scope, ParameterHolder, AccessMessages> {
    override fun invoke(
        scope: Scope,
        parameterHolder: ParameterHolder,
    ): AccessMessages =
        AccessMessages(
            AppUtils.resolveContext(scope),
        )
}
