package app.di5

import app.injection.ServiceRegistry
import app.model3.ContentSource
import app.parameters.ParameterHolder
import org.koin.core.scope.Scope

/**
 * ContentSource.ContentSourceFactory comes from ServiceRegistry; this definition constructs nothing
 * itself.
 */
internal object FillGapsHelperDefinition : Function2<Scope, ParameterHolder, ContentSource.ContentSourceFactory> {
    override fun invoke(
        scope: Scope,
        parameterHolder: ParameterHolder,
    ): ContentSource.ContentSourceFactory =
        ServiceRegistry.contentSourceFactory
}
