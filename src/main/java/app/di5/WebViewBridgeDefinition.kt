package app.di5

import app.viewer.UriResolver
import app.parameters.ParameterHolder
import org.koin.core.scope.Scope

/**
 * Both UriResolver arguments are resolved from the scope by inferred type.
 */
internal object WebViewBridgeDefinition : Function2<Scope, ParameterHolder, UriResolver> {
    override fun invoke(
        scope: Scope,
        parameterHolder: ParameterHolder,
    ): UriResolver =
        UriResolver(
            scope.get(),
            scope.get(),
        )
}
