/*
 * Extracts each zip entry into a destination folder and reports progress to a handler that can
 * stop the work by returning false. Entries are read one by one with a ZipInputStream, checked by
 * resolveEntryFile to stay inside the destination, and copied in 1024-byte chunks. The zip stream
 * is closed at the end, on cancellation, and before a read or write error is rethrown.
 */
package app.util2

import app.core.util.ErrorReporter
import app.core.util.FileCopier
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream

class ZipExtractor(
    private val log: ErrorReporter
) : FileCopier {

    @Throws(FileNotFoundException::class)
    override fun copyWithProgress(source: File, destination: File, progressHandler: (Long, Long) -> Boolean) {
        val sourceStream = FileInputStream(source)
        val sourceChannel = sourceStream.channel
        val stream = ZipInputStream(BufferedInputStream(sourceStream))
        val buffer = ByteArray(1024)
        // Progress compares the file channel's position with the compressed file size. The
        // buffered reader pulls data ahead, so the position can lead the bytes written.
        val max: Long = source.length()

        while (true) {
            // A null result from getNextEntry means no entries remain.
            val unzipedEntry = try { stream.getNextEntry() } catch (e: Throwable) { runCatching { stream.close() }; throw e } ?: break

            var fileStream: BufferedOutputStream? = null

            // Guard against "Zip Slip" vulnerability.
            val file = try { resolveEntryFile(destination, unzipedEntry) } catch (e: Throwable) { null } ?: continue

            // Entries that fail resolveEntryFile are skipped by the continue above. File entries
            // create their parent folders, since a zip need not list folders before their files.
            if (unzipedEntry.isDirectory()) {
                file.mkdirs()
            } else {
                file.getParentFile()?.mkdirs()
                try {
                    fileStream = BufferedOutputStream(FileOutputStream(file))

                    while (true) {
                        val n = stream.read(buffer)
                        if (n <= 0) break
                        fileStream.write(buffer, 0, n)
                        val current = sourceChannel.position()
                        // The handler returns false to cancel the extraction
                        if (progressHandler(current, max) == false) {
                            // The partly written file stays on disk, and the finally block closes
                            // fileStream once more.
                            fileStream.close()
                            closeStream(stream)
                            return
                        }
                    }
                } catch (e: Throwable) {
                    // A write error is logged, the zip stream is closed and the error is passed on
                    // to the caller.
                    log.reportException(e)
                    runCatching { stream.close() }
                    throw e
                } finally {
                    fileStream?.close()
                }
            }
        }
        closeStream(stream)
    }

    /**
     * Closes ZipInputStream without exception
     */
    private fun closeStream(stream: ZipInputStream) {
        try {
            stream.closeEntry()
            stream.close()
        } catch (e: Throwable) {
            log.reportException(e, "Failed to close ZipInputStream")
        }
    }

    /**
     * Guard against "Zip Slip" vulnerability.
     */
    private fun resolveEntryFile(destinationFolder: File, entry: ZipEntry): File {
        // Example: with destination /d/out, a/b.txt resolves to /d/out/a/b.txt and is kept. Both
        // ../x and ../out2/f resolve outside the destination and throw, and so does the
        // destination itself.
        val file = File(destinationFolder, entry.getName())
        val destinationPath = destinationFolder.canonicalPath
        val filePath = file.canonicalPath

        return when {
            !filePath.startsWith(destinationPath + File.separator) ->
                throw IOException("Zip Slip vulnerability guard! Attempted to write file outside of provided dir: ${entry.getName()}")

            else -> file
        }
    }

}
