/*
 * Builds a GooglePlayUpdateManager whose settingsManager and dialogPresenter are both resolved
 * from the Koin scope by parameter type, ignoring the parameters holder.
 */
package app.di5

import app.feedback.GooglePlayUpdateManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Service factory for GooglePlayUpdateManager.
 */
object MediaServiceFactory : Function2<Scope, ParametersHolder, GooglePlayUpdateManager> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GooglePlayUpdateManager {
        return GooglePlayUpdateManager(
            settingsManager = scope.get(),
            dialogPresenter = scope.get(),
        )
    }
}
