package app.quanovan

import app.fileviewer.FileViewer
import app.unit2.UnitFragment

/**
 * create builds without the mediaDetected flag that createWithFlag takes.
 */
interface MediaCommandFactory {
    fun createWithFlag(
        fileSource: FileViewer.FileSource,
        mediaDetected: Boolean
    ): UnitFragment

    fun create(
        fileSource: FileViewer.FileSource
    ): UnitFragment
}
