/*
 * Koin definition that makes the ErrorReporter held by ServiceRegistry resolvable through a scope.
 */
package app.di5

import app.core.util.ErrorReporter
import app.injection.ServiceRegistry
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Supplies ErrorReporter from ServiceRegistry.errorReporter; the parameter holder is ignored.
 */
internal object LogDefinition : Function2<Scope, ParametersHolder, ErrorReporter> {
    /**
     * Nothing is created, so every lookup returns what ServiceRegistry.errorReporter yields when
     * invoked.
     */
    override fun invoke(
        scope: Scope,
        parameterHolder: ParametersHolder,
    ): ErrorReporter =
        ServiceRegistry.errorReporter
}
