package app.factory

import app.fileviewer.FileSource
import app.fileviewer.UnifiedFileViewerFragment

class CategoryScreenFactory(private val fileSource: FileSource) : Function0<Any> {

    override fun invoke(): Any {
        // The fragment is built with newInstance here, unlike the other factories, which use the
        // constructor.
        return UnifiedFileViewerFragment.newInstance(fileSource)
    }
}
