/*
 * Resolves five dependencies from the Koin scope into typed locals, then builds a WebViewManager
 * from them by named argument.
 */
package app.di5

import app.core.util.ErrorReporter
import app.media.CameraCapture
import app.webview.WebViewManager
import app.proxy.StreamServer
import com.ixnolor.android.core.platform.util.EventBus
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.player.ui.TextProvider

/**
 * Service factory for WebViewManager.
 */
object EventBusServiceFactory : Function2<Scope, ParametersHolder, WebViewManager> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): WebViewManager {
        // Each local's declared type drives its scope.get lookup, and the local names differ from
        // the constructor's: TextProvider fills htmlConstants, StreamServer fills webServer and
        // CameraCapture fills androidUtil.
        val errorReporter: ErrorReporter = scope.get()
        val textProvider: TextProvider = scope.get()
        val streamServer: StreamServer = scope.get()
        val eventBus: EventBus = scope.get()
        val cameraCapture: CameraCapture = scope.get()
        return WebViewManager(
            log = errorReporter,
            htmlConstants = textProvider,
            webServer = streamServer,
            eventBus = eventBus,
            androidUtil = cameraCapture,
        )
    }
}
