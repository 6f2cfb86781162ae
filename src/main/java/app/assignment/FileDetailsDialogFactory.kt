package app.assignment

import app.fileviewer.FileSource
import app.fileviewer.SheetStateUpdater
import app.fileviewer.UnifiedFileViewerFragment
import app.fileviewer.FileViewerViewModel

/**
 * A lambda class that provides a factory for the [UnifiedFileViewerFragment].
 *
 * This class encapsulates the configuration and instantiation of the file viewer.
 *
 * @property details The [FileSource] describing the file.
 * @property position The position passed to the viewer configuration.
 */
internal class FileDetailsDialogFactory(
    private val details: FileSource,
    private val position: Int
): () -> UnifiedFileViewerFragment {
    /**
     * Creates and returns a configured [UnifiedFileViewerFragment].
     *
     * @return A configured [UnifiedFileViewerFragment] instance.
     */
    override fun invoke(): UnifiedFileViewerFragment {
        val config = FileViewerViewModel.ViewerOptions(position, true)
        return UnifiedFileViewerFragment().apply {
            // The updater is built inside apply because it needs the viewer fragment that is being
            // created.
            o = SheetStateUpdater(this, details, config)
        }
    }
}
