package app.di5

import app.feedback.AppRatingPresenter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Service factory for AppRatingPresenter.
 */
object NotificationServiceFactory : Function2<Scope, ParametersHolder, AppRatingPresenter> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AppRatingPresenter {
        // Five dependencies resolve from the scope by parameter type; unitApi is read from
        // appComponent last.
        return AppRatingPresenter(
            dialogBuilder = scope.get(),
            config = scope.get(),
            keyValueStore = scope.get(),
            logger = scope.get(),
            eventBus = scope.get(),
            unitApi = AppHolder.component.unitApi,
        )
    }
}
