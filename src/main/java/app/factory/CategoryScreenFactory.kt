/*
 * Each call builds a new UnifiedFileViewerFragment through newInstance, using the FileSource given
 * at construction.
 */
package app.factory

import androidx.fragment.app.Fragment
import app.fileviewer.FileSource
import app.fileviewer.UnifiedFileViewerFragment

class CategoryScreenFactory(private val fileSource: FileSource) : Function0<Fragment> {

    override fun invoke(): Fragment {
        return UnifiedFileViewerFragment.newInstance(fileSource)
    }
}
