/*
 * Builds a SingleUnitViewModel from eight scope lookups with explicit type arguments, plus the
 * unitSyncApi property of AppHolder.component.
 */
package app.di5

import app.core.util.AppLogger
import app.core.util.ErrorReporter
import app.media.EventSink
import app.media.StateRenderer
import app.proxy.StreamServer
import org.koin.core.parameter.ParametersHolder
import scheduling.SchedulerProvider
import unit.SingleUnitViewModel
import app.config.AppConfig
import org.koin.core.scope.Scope
import screen.ScreenNavigator

/**
 * ViewModel factory for SingleUnitViewModel.
 */
object LargeViewModelFactory : Function2<Scope, ParametersHolder, SingleUnitViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SingleUnitViewModel {
        // Two separate logging types are requested: AppLogger fills crashLog and ErrorReporter
        // fills log. Likewise StreamServer fills webServer, StateRenderer fills moodManager and
        // ScreenNavigator fills router, so each needs its own definition in the scope or scope.get
        // throws.
        return SingleUnitViewModel(
            crashLog = scope.get<AppLogger>(),
            log = scope.get<ErrorReporter>(),
            config = scope.get<AppConfig>(),
            schedulers = scope.get<SchedulerProvider>(),
            webServer = scope.get<StreamServer>(),
            unitCompletionHelperFactory = scope.get<EventSink.EventSinkFactory>(),
            moodManager = scope.get<StateRenderer>(),
            router = scope.get<ScreenNavigator>(),
            useCase = AppHolder.component.unitSyncApi,
        )
    }
}
