/*
 * Declares two ways to build a UnitFragment from a file source, one of them taking a
 * media-detected flag.
 */
package app.quanovan

import app.fileviewer.FileSource
import app.unit2.UnitFragment

interface MediaCommandFactory {
    fun createWithFlag(
        fileSource: FileSource,
        mediaDetected: Boolean
    ): UnitFragment

    fun create(
        fileSource: FileSource
    ): UnitFragment
}
