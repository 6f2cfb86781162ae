/*
 * Keeps the error page's file details, null until SetFileDetailsAction sets them.
 */
package app.viewer.error

import app.fileviewer.FileSource
import app.unit2.UnitState

class ViewerErrorViewModel : UnitState() {

    val state = ViewState()

    data class ViewState(
        var fileDetails: FileSource? = null
    )
}
