/*
 * Checks two file helpers against Robolectric's app folders. FileManager maps a relative path to a
 * File under filesDir and to a content URI of the app's file provider.
 * ZipExtractor.copyWithProgress unpacks a zip that zipOf writes to the cache folder into a folder
 * under filesDir, calling the progress lambda as it goes: true keeps unpacking and false stops it.
 */
package app.util2

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.core.util.ErrorReporter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/** Unit packages on disk: where the app keeps them, how it serves them, how it unpacks them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UnitFilesTest {

    private val context: Application = ApplicationProvider.getApplicationContext()

    /**
     * Filled only by reportException and reportFatal; the other levels drop their messages.
     */
    private val reported = mutableListOf<Throwable>()

    private val log = object : ErrorReporter {
        override fun reportDebug(message: String, logTag: String?) {}
        override fun reportInfo(message: String, tag: String?) {}
        override fun reportWarning(message: String, tag: String?) {}
        override fun reportError(message: String, tag: String?) {}
        override fun reportException(throwable: Throwable, message: String?, tag: String?) { reported += throwable }
        override fun reportFatal(throwable: Throwable, message: String?, tag: String?) { reported += throwable }
    }

    @Test
    fun relativePathsLiveUnderFilesAndAreServedByTheManifestProvider() {
        val files = FileManager(context, log)
        // The relative path is resolved against filesDir exactly as given, nested folders
        // included.
        assertEquals(File(context.filesDir, "units/7/a.zip"), files.toFile("units/7/a.zip"))
        // The URI is the provider authority, then the files segment, then the same relative path.
        assertEquals(
            "content://com.ixnolor.android.application.fileprovider/files/units/7/a.zip",
            files.toUri("units/7/a.zip").toString(),
        )
    }

    @Test
    fun extractionWritesEntriesAndSkipsThoseOutsideTheDestination() {
        // From the destination filesDir/unit, the entry ../outside.txt would land at
        // filesDir/outside.txt, which the last check looks for.
        val zip = zipOf("index.html" to "<p>unit</p>", "media/clip.txt" to "clip", "../outside.txt" to "no")
        val destination = File(context.filesDir, "unit")

        ZipExtractor(log).copyWithProgress(zip, destination) { _, _ -> true }

        assertEquals("<p>unit</p>", File(destination, "index.html").readText())
        assertEquals("clip", File(destination, "media/clip.txt").readText())
        assertFalse(File(context.filesDir, "outside.txt").exists())
    }

    @Test
    fun extractionStopsWhenTheProgressHandlerCancels() {
        val zip = zipOf("first.txt" to "1", "second.txt" to "2")
        val destination = File(context.filesDir, "cancelled")

        // Returning false stops after the first entry: first.txt is on disk and second.txt is not,
        // so the handler is asked after an entry is written.
        ZipExtractor(log).copyWithProgress(zip, destination) { _, _ -> false }

        assertTrue(File(destination, "first.txt").exists())
        assertFalse(File(destination, "second.txt").exists())
    }

    private fun zipOf(vararg entries: Pair<String, String>): File {
        // Every call writes the same cache file, replacing the previous package.
        val file = File(context.cacheDir, "package.zip")
        // use closes the stream, which finishes the zip's directory before the file is read.
        ZipOutputStream(file.outputStream()).use { out ->
            entries.forEach { (name, text) ->
                out.putNextEntry(ZipEntry(name))
                out.write(text.toByteArray())
                out.closeEntry()
            }
        }
        return file
    }
}
