/*
 * Implements FileSystem over java.io.File with okio sources and sinks. Opening a sink retries once
 * after creating the missing parent folders. Deletion treats an already missing file as success.
 * atomicMove and deleteContents are built on that delete and on File.renameTo and listFiles.
 */
package filesystem

import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import okio.Sink
import okio.Source
import okio.appendingSink
import okio.sink
import okio.source

/** [FileSystem] over java.io.File, creating missing parent folders before writing. */
class SystemFileSystem : FileSystem {

    override fun source(file: File): Source = file.source()

    override fun sink(file: File): Sink = try {
        file.sink()
    } catch (e: FileNotFoundException) {
        // There is a single retry: if mkdirs cannot create the folder, the second call's
        // FileNotFoundException reaches the caller.
        file.parentFile?.mkdirs()
        file.sink()
    }

    override fun appendingSink(file: File): Sink = try {
        file.appendingSink()
    } catch (e: FileNotFoundException) {
        file.parentFile?.mkdirs()
        file.appendingSink()
    }

    override fun delete(file: File) {
        // A file that is already gone counts as deleted; only an existing file that could not be
        // deleted throws.
        if (!file.delete() && file.exists()) {
            throw IOException("failed to delete $file")
        }
    }

    override fun exists(file: File): Boolean = file.exists()

    override fun size(file: File): Long = file.length()

    override fun atomicMove(source: File, target: File) {
        // The target is cleared first so renameTo can take its place; a missing target is fine
        // because delete tolerates it.
        delete(target)
        if (!source.renameTo(target)) {
            throw IOException("failed to rename $source to $target")
        }
    }

    override fun deleteContents(directory: File) {
        // listFiles gives null for a path that is not a directory or cannot be read.
        val files = directory.listFiles() ?: throw IOException("not a readable directory: $directory")
        for (file in files) {
            if (file.isDirectory) {
                // Children are emptied first because File.delete cannot remove a non-empty
                // directory.
                deleteContents(file)
            }
            if (!file.delete()) {
                throw IOException("failed to delete $file")
            }
        }
    }

    override fun toString() = "FileSystem.SYSTEM"
}
