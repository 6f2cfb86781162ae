package app.di5

import app.core.util.ErrorReporter
import app.injection.ServiceRegistry
import app.parameters.ParameterHolder
import org.koin.core.scope.Scope

/**
 * Supplies ErrorReporter from ServiceRegistry.errorReporter; the parameter holder is ignored.
 */
internal object LogDefinition : Function2<Scope, ParameterHolder, ErrorReporter> {
    override fun invoke(
        scope: Scope,
        parameterHolder: ParameterHolder,
    ): ErrorReporter =
        ServiceRegistry.errorReporter
}
