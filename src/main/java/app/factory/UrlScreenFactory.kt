package app.factory

import android.net.Uri
import app.webviewer.FileUrlSetter
import app.webviewer.FileViewerFragment

/**
 * The uri and reload flag go unchanged to the file viewer.
 */
class UrlScreenFactory(private val uri: Uri, private val reload: Boolean) : Function0<Any> {

    override fun invoke(): Any {
        return FileViewerFragment().apply { o = FileUrlSetter(this, uri, reload) }
    }
}
