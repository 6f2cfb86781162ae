package app.webviewer

import android.net.Uri

/**
 * A screen factory's set-up for the web viewer: the address to show and whether to load it anew.
 */
class FileUrlSetter(
    private val fragment: FileViewerFragment,
    private val uri: Uri,
    private val reload: Boolean
) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.state.url = uri
        fragment.reloadOnShow = reload
    }
}
