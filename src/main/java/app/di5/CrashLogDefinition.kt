package app.di5

import app.core.util.AppLogger
import app.injection.ServiceRegistry
import app.parameters.ParameterHolder
import org.koin.core.scope.Scope

/**
 * Hands back ServiceRegistry.appLogger as the AppLogger; nothing is constructed here.
 */
internal object CrashLogDefinition : Function2<Scope, ParameterHolder, AppLogger> {
    override fun invoke(
        scope: Scope,
        parameterHolder: ParameterHolder,
    ): AppLogger =
        ServiceRegistry.appLogger
}
