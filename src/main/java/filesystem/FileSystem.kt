package filesystem

import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import okio.Sink
import okio.Source

interface FileSystem {
  /**
   * Provides a stream that reads [file].
   */
  @Throws(FileNotFoundException::class) fun source(file: File): Source

  /** Provides a stream that writes [file]. */
  @Throws(FileNotFoundException::class) fun sink(file: File): Sink

  /** Provides a stream that appends to [file]. */
  @Throws(FileNotFoundException::class) fun appendingSink(file: File): Sink

  /** Deletes [file]. */
  @Throws(IOException::class) fun delete(file: File)

  fun exists(file: File): Boolean

  fun size(file: File): Long

  @Throws(IOException::class) fun atomicMove(source: File, target: File)

  /** Deletes the contents of `directory`. */
  @Throws(IOException::class) fun deleteContents(directory: File)

  companion object {
    // Created once, when the companion object is initialized, and shared by all callers.
    @JvmField val SYSTEM: FileSystem = SystemFileSystem()
  }
}
