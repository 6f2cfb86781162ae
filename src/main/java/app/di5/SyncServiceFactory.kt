/*
 * Resolves five dependencies from the Koin scope into typed locals and passes them to
 * MediaCaptureController.MediaCaptureControllerFactory. It returns that factory object, not a
 * controller.
 */
package app.di5

import app.core.util.FileHelper
import app.media.CameraCapture
import app.upload.AttachmentResolver
import app.feedback.MediaCaptureController
import com.ixnolor.android.core.platform.util.EventBus
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.core.util.ErrorReporter

/**
 * Service factory for MediaCaptureController.MediaCaptureControllerFactory.
 */
object SyncServiceFactory : Function2<Scope, ParametersHolder, MediaCaptureController.MediaCaptureControllerFactory> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): MediaCaptureController.MediaCaptureControllerFactory {
        // Each local's declared type selects its definition, and the constructor names differ from
        // those types: FileHelper fills fileUtil, CameraCapture fills androidUtil and
        // AttachmentResolver fills attachmentUploader.
        val errorReporter: ErrorReporter = scope.get()
        val eventBus: EventBus = scope.get()
        val fileHelper: FileHelper = scope.get()
        val cameraCapture: CameraCapture = scope.get()
        val attachmentResolver: AttachmentResolver = scope.get()
        val factory = MediaCaptureController.MediaCaptureControllerFactory(
            log = errorReporter,
            eventBus = eventBus,
            fileUtil = fileHelper,
            androidUtil = cameraCapture,
            attachmentUploader = attachmentResolver,
        )
        return factory
    }
}
