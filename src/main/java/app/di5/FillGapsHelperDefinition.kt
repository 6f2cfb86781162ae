/*
 * Koin definition that makes a ContentSource.ContentSourceFactory resolvable through a scope.
 */
package app.di5

import app.injection.ServiceRegistry
import app.model3.ContentSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * ContentSource.ContentSourceFactory comes from ServiceRegistry; this definition constructs nothing
 * itself.
 */
internal object FillGapsHelperDefinition : Function2<Scope, ParametersHolder, ContentSource.ContentSourceFactory> {
    /**
     * Neither argument is read, so every resolution yields whatever
     * ServiceRegistry.contentSourceFactory returns at that moment.
     */
    override fun invoke(
        scope: Scope,
        parameterHolder: ParametersHolder,
    ): ContentSource.ContentSourceFactory =
        ServiceRegistry.contentSourceFactory
}
