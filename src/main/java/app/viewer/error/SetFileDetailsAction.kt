/*
 * Stores a file source in ViewerErrorFragment's view-model state when invoked; it must run before
 * the fragment's view is created for the name to show.
 */
package app.viewer.error

import app.fileviewer.FileSource

class SetFileDetailsAction(
    private val viewer: ViewerErrorFragment,
    private val fileDetails: FileSource
) : () -> Unit {

    override fun invoke() {
        viewer.getState().state.fileDetails = fileDetails
    }
}
