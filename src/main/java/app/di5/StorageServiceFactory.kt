package app.di5

import app.feedback.AudioServiceController
import org.koin.core.scope.Scope

/**
 * Service factory for AudioServiceController.
 */
object StorageServiceFactory : Function2<Scope, cs.a_2, AudioServiceController> {
    override fun invoke(scope: Scope, parameters: cs.a_2): AudioServiceController {
        // The context comes from d0.b_2.f instead of a typed scope lookup.
        return AudioServiceController(
            context = d0.b_2.f(scope),
        )
    }
}
