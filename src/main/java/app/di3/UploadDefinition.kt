package app.di3

import app.util2.DeviceInfo
import org.koin.core.scope.Scope

/**
 * Uses d0.b_2.e(scope), not f, for the application argument.
 */
object UploadDefinition : Function2<Scope, cs.a_2, Any> by { scope, _ ->
    DeviceInfo(
        application = d0.b_2.e(scope),
        appConfig = scope.get(),
        buildInfo = scope.get(),
        errorReporter = scope.get()
    )
}
