/*
 * Koin definition that creates a UriResolver from two scope lookups typed by its constructor's
 * parameters; parameters are ignored.
 */
package app.di5

import app.viewer.UriResolver
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object WebViewBridgeDefinition : Function2<Scope, ParametersHolder, UriResolver> {
    override fun invoke(
        scope: Scope,
        parameterHolder: ParametersHolder,
    ): UriResolver =
        UriResolver(
            scope.get(),
            scope.get(),
        )
}
