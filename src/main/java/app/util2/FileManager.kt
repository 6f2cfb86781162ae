/*
 * Implements FileHelper on the app's internal files directory: toFile resolves each relative path
 * against context.filesDir, and the other operations build on it. They return false or null when a
 * path cannot be resolved or a step fails, mostly after logging through the ErrorReporter. Content
 * URIs come from FileProvider, and subtitle paths are derived from strings alone.
 */
package app.util2

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import app.core.util.ErrorReporter
import app.core.util.FileHelper
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream

class FileManager(
        private val context: Context,
        private val log: ErrorReporter
) : FileHelper {

    override fun getCacheDir(): String {
        return "temp"
    }

    override fun toFile(relativePath: String): File? {
        return try {
            File(context.filesDir, relativePath)
        } catch (e: Throwable) {
            log.reportDebug("Could not create File from path: `$relativePath`. Error: $e", logTag = "FileUtil")
            null
        }
    }

    override fun getOutputStream(path: String, offset: Long): OutputStream {
        // An offset above 0 appends, while 0 or less truncates. Parent folders are created first,
        // and an unresolvable path throws IOException rather than returning null.
        val file = toFile(path) ?: throw IOException("No file for path `$path`")
        file.parentFile?.mkdirs()
        return FileOutputStream(file, offset > 0)
    }

    override fun exists(relativePath: String): Boolean {
        return toFile(relativePath)?.exists() ?: false
    }

    override fun copyFile(relativeSource: String, to: String): Boolean {
        return try {
            val source = toFile(relativeSource) ?: return false
            val destination = toFile(to) ?: return false
            // copyTo does not overwrite by default, so an existing destination or a missing source
            // throws and yields false.
            source.copyTo(destination)
            true
        } catch (e: Throwable) {
            log.reportDebug("Could not copy file `$relativeSource` to `$to`. Error: $e", logTag = "FileUtil")
            false
        }
    }

    override fun canRead(relativePath: String): Boolean {
        val file = toFile(relativePath) ?: return false
        return try {
            file.parentFile?.mkdirs()
            true
        } catch (e: Throwable) {
            log.reportDebug("Could not delete file `$relativePath`. Error: $e", logTag = "FileUtil")
            false
        }
    }

    override fun moveFile(relativePathSource: String, relativePathDestination: String): Boolean {
        val pathSource = toFile(relativePathSource) ?: return false
        val pathDestination = toFile(relativePathDestination) ?: return false
        return try {
            // The result is that of delete: if the delete fails, both files remain and false is
            // returned. A failed copy leaves the source untouched.
            pathSource.copyTo(pathDestination)
            pathSource.delete()
        } catch (e: Throwable) {
            log.reportDebug("Could not copy file `$relativePathSource` to `$relativePathDestination`. Error: $e", logTag = "FileUtil")
            false
        }
    }

    override fun deleteFile(relativePath: String): Boolean {
        val pathDestination = toFile(relativePath) ?: return false
        return try {
            // Removes a directory together with its contents; the result is false if any entry
            // could not be removed.
            pathDestination.deleteRecursively()
        } catch (e: Throwable) {
            log.reportDebug("Could not delete file `$relativePath`. Error: $e", logTag = "FileUtil")
            false
        }
    }

    override fun fileToUri(file: File): Uri? {
        return try {
            // The authority is the package name plus ".fileprovider" and must match a FileProvider
            // declared for the app. A file outside its configured paths throws, is reported and
            // gives null.
            FileProvider.getUriForFile(context, "${context.applicationContext.packageName}.fileprovider", file)
        } catch (t: Throwable) {
            log.reportException(t, "Could not get Uri for file $file")
            null
        }
    }

    override fun isDirectory(relativePath: String): Boolean {
        return toFile(relativePath)?.isDirectory ?: false
    }

    override fun toUri(file: String): Uri? {
        return try {
            // An unresolvable path makes !! throw, and the catch also turns that into null.
            FileProvider.getUriForFile(context, "${context.applicationContext.packageName}.fileprovider", toFile(file)!!)
        } catch (t: Throwable) {
            log.reportException(t, "Could not get Uri for file $file")
            null
        }
    }

    override fun readText(relativeVideoPath: String, trackIndex: Int): String {
        return "$relativeVideoPath-subs"
    }

    override fun readLines(relativeVideoPath: String, trackIndex: Int): String {
        val directory = readText(relativeVideoPath, trackIndex)
        val index = trackIndex
        // Example: "videos/a.mp4" with trackIndex 2 gives "videos/a.mp4-subs/caption-2.srt".
        return "$directory/caption-$index.srt"
    }

}
