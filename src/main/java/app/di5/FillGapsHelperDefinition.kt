package app.di5

import app.injection.ServiceRegistry
import app.model3.ContentSource
import app.parameters.ParameterHolder
import scoping.Scope

/**
 * ContentSource.Factory comes from ServiceRegistry.instance; this definition constructs nothing
 * itself.
 */
internal object FillGapsHelperDefinition : Function2<Scope, ParameterHolder, ContentSource.Factory> {
    override fun invoke(
        scope: Scope,
        parameterHolder: ParameterHolder,
    ): ContentSource.Factory =
        ServiceRegistry.instance.fillGapsHelperFactory
}
