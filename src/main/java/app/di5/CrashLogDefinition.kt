package app.di5

import app.core.util.AppLogger
import app.injection.ServiceRegistry
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Hands back ServiceRegistry.appLogger as the AppLogger; nothing is constructed here.
 */
internal object CrashLogDefinition : Function2<Scope, ParametersHolder, AppLogger> {
    override fun invoke(
        scope: Scope,
        parameterHolder: ParametersHolder,
    ): AppLogger =
        ServiceRegistry.appLogger
}
