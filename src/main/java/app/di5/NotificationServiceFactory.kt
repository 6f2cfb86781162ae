/*
 * Builds an AppRatingPresenter from five scope lookups resolved by parameter type.
 */
package app.di5

import app.feedback.AppRatingPresenter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Service factory for AppRatingPresenter.
 */
object NotificationServiceFactory : Function2<Scope, ParametersHolder, AppRatingPresenter> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AppRatingPresenter {
        // unitListUseCase is not a scope lookup; it is read from unitApi on AppHolder.component
        // each time the factory runs.
        return AppRatingPresenter(
            dialogPresenter = scope.get(),
            appConfig = scope.get(),
            keyValueStore = scope.get(),
            crashLog = scope.get(),
            eventBus = scope.get(),
            unitListUseCase = AppHolder.component.unitApi,
        )
    }
}
