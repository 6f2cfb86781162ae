/*
 * Creates an AttachmentUploadManager from four objects resolved in the Koin scope plus the testApi
 * read from AppHolder.component.
 */
package app.di5

import android.content.ContentResolver
import android.content.Context
import app.attachments.upload.AttachmentUploadManager
import app.media.DialogBuilder
import app.media.ErrorMessageMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ContentResolverServiceFactory : Function2<Scope, ParametersHolder, AttachmentUploadManager> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AttachmentUploadManager {
        val context = scope.get<Context>()
        val dialogBuilder = scope.get<DialogBuilder>()
        val contentResolver = scope.get<ContentResolver>()
        val errorMessageMapper = scope.get<ErrorMessageMapper>()
        val testApi = AppHolder.component.testApi
        // Arguments are positional, so the five values must stay in the constructor's order:
        // context, dialog builder, content resolver, error mapper, then the test API.
        return AttachmentUploadManager(context, dialogBuilder, contentResolver, errorMessageMapper, testApi)
    }
}
