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
        // Each lookup names its type, so it does not shift if a constructor parameter type
        // changes; unitSyncApi alone comes from appComponent, read last.
        return SingleUnitViewModel(
            logger = scope.get<AppLogger>(),
            errorReporter = scope.get<ErrorReporter>(),
            config = scope.get<AppConfig>(),
            schedulers = scope.get<SchedulerProvider>(),
            streamServer = scope.get<StreamServer>(),
            eventSinkFactory = scope.get<EventSink.EventSinkFactory>(),
            stateRenderer = scope.get<StateRenderer>(),
            navigator = scope.get<ScreenNavigator>(),
            unitSyncApi = AppHolder.component.unitSyncApi,
        )
    }
}
