/*
 * Koin definition that builds a NanoHttpdWebServer from three scope lookups whose types are
 * inferred from the constructor's parameters; the parameter holder is unused.
 */
package app.di5

import com.ixnolor.android.core.application.util.webserver.nanohttpd.NanoHttpdWebServer
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object WebServerDefinition : Function2<Scope, ParametersHolder, NanoHttpdWebServer> {
    override fun invoke(
        scope: Scope,
        parameterHolder: ParametersHolder,
    ): NanoHttpdWebServer =
        NanoHttpdWebServer(
            scope.get(),
            scope.get(),
            scope.get(),
        )
}
