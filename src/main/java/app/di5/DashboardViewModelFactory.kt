/*
 * Creates a CraftWebController entirely from the Koin scope, naming each requested type explicitly
 * so every lookup is visible here. Nothing comes from AppHolder.component, and the parameters
 * holder is unused.
 */
package app.di5

import android.app.Application
import app.media.EventSink
import app.media.WebViewHost
import org.koin.core.parameter.ParametersHolder
import scheduling.SchedulerProvider
import app.unit3.CraftWebController
import org.koin.core.scope.Scope
import app.core.util.ErrorReporter
import serialization.JsonParser
import app.player.ui.TextProvider

/**
 * ViewModel factory for CraftWebController.
 */
object DashboardViewModelFactory : Function2<Scope, ParametersHolder, CraftWebController> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CraftWebController {
        // The explicit type arguments pin each lookup; for example, a TextProvider feeds
        // htmlConstants and an EventSink.EventSinkFactory feeds unitCompletionHelperFactory, so
        // changing a constructor parameter type means updating its type argument here too.
        return CraftWebController(
            log = scope.get<ErrorReporter>(),
            schedulers = scope.get<SchedulerProvider>(),
            webViewUtil = scope.get<WebViewHost>(),
            htmlConstants = scope.get<TextProvider>(),
            application = scope.get<Application>(),
            unitCompletionHelperFactory = scope.get<EventSink.EventSinkFactory>(),
            json = scope.get<JsonParser>(),
        )
    }
}
