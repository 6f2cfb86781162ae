/*
 * Copies one file to another, passing copied and total counts to a Boolean-returning callback.
 */
package app.core.util

import java.io.File

interface FileCopier {
    fun copyWithProgress(source: File, target: File, onProgress: (copied: Long, total: Long) -> Boolean)
}
