/*
 * Maps a list of files to its size, the item count reported to viewsHandler.
 */
package app.sharedfiles

import app.sharedfile.SharedFileViewModel

object ListSizeMapper : (List<SharedFileViewModel>) -> Int {

    override fun invoke(files: List<SharedFileViewModel>) = files.size
}
