/*
 * Each call creates a new FileViewerFragment and sets its o to a FileUrlSetter carrying the
 * fragment, the Uri and the reload flag.
 */
package app.factory

import androidx.fragment.app.Fragment
import android.net.Uri
import app.webviewer.FileUrlSetter
import app.webviewer.FileViewerFragment

class UrlScreenFactory(private val uri: Uri, private val reload: Boolean) : Function0<Fragment> {

    override fun invoke(): Fragment {
        return FileViewerFragment().apply { o = FileUrlSetter(this, uri, reload) }
    }
}
