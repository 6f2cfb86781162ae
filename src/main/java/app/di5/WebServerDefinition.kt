package app.di5

import com.ixnolor.android.core.application.util.webserver.nanohttpd.NanoHttpdWebServer
import app.parameters.ParameterHolder
import org.koin.core.scope.Scope

/**
 * All three arguments are inferred from NanoHttpdWebServer's constructor, in parameter order.
 */
internal object WebServerDefinition : Function2<Scope, ParameterHolder, NanoHttpdWebServer> {
    override fun invoke(
        scope: Scope,
        parameterHolder: ParameterHolder,
    ): NanoHttpdWebServer =
        NanoHttpdWebServer(
            scope.get(),
            scope.get(),
            scope.get(),
        )
}
