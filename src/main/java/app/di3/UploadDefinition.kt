package app.di3

import app.util2.DeviceInfo
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Uses scope.androidApplication(), not androidContext(), for the application argument.
 */
object UploadDefinition : Function2<Scope, ParametersHolder, Any> by { scope, _ ->
    DeviceInfo(
        application = scope.androidApplication(),
        appConfig = scope.get(),
        buildInfo = scope.get(),
        errorReporter = scope.get()
    )
}
