package app.di5

import app.feedback.AudioServiceController
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Service factory for AudioServiceController.
 */
object StorageServiceFactory : Function2<Scope, ParametersHolder, AudioServiceController> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AudioServiceController {
        // The context comes from androidContext() instead of a typed scope lookup.
        return AudioServiceController(
            context = scope.androidContext(),
        )
    }
}
