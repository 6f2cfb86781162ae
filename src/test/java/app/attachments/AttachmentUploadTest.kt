/*
 * Signs in through AppStart's activity, then takes the app's AttachmentResolver from the global
 * Koin and hands it temp files of a chosen size. The first test collects every UploadState the
 * uploader emits until it reaches Finished, then checks the returned file's name and id and that
 * the resolver is idle again. The second test uses a file of 10485761 bytes, one byte over 10 ×
 * 1024 × 1024, which is refused with FileSizeExceeded(10.0) without waiting.
 */
package app.attachments

import android.net.Uri
import app.attachments.upload.AttachmentUploader
import app.content.ContentType
import app.upload.AttachmentResolver
import app.upload.UploadFailure
import app.upload.UploadState
import com.ixnolor.android.AppStart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import java.io.File

/** The app's AttachmentResolver uploads a picked file to the server stand-in, refusing one over its category's limit. */
class AttachmentUploadTest : AppStart() {

    private fun signedIn(): AttachmentResolver {
        val activity = start()
        activity.signIn("tom", "teach456") // anna would land on TERMS first
        // The wait ends only once some screen other than the login screen is shown, so that the
        // resolver is used with a signed-in session.
        waitUntil { activity.screen() !is app.login.LoginFragment && activity.screen() != null }
        return GlobalContext.get().get()
    }

    /**
     * The name is passed as createTempFile's suffix, so the file keeps an extension such as
     * ".txt". It is then filled with size bytes of 'a'.
     */
    private fun file(name: String, size: Int): Uri =
        Uri.fromFile(File.createTempFile("upload", name).apply { writeBytes(ByteArray(size) { 'a'.code.toByte() }) })

    @Test
    fun uploadsFileAndReportsItsId() {
        val resolver = signedIn()
        val states = mutableListOf<UploadState>()
        val uploader = resolver.resolve(file(".txt", 20000), ContentType.message)
        uploader.uploadResults.subscribeOnNext { states += it }
        waitUntil { states.lastOrNull() is UploadState.Finished }
        val info = (states.last() as UploadState.Finished).fileInfo
        assertTrue(info.title, info.title.endsWith(".txt") && (info.id ?: 0) > 0)
        assertTrue(!resolver.isUploading())
    }

    @Test
    fun refusesFileOverCategoryLimit() {
        val uploader = signedIn().resolve(file(".txt", 10485761), ContentType.message) as AttachmentUploader
        // uploadState is read straight after resolve, so the size refusal must already be set when
        // resolve returns.
        assertEquals(UploadState.Error(UploadFailure.FileSizeExceeded(10.0)), uploader.uploadState)
    }
}
