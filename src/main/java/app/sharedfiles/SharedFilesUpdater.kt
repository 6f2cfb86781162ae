/*
 * Replaces the adapter's whole item list with each emitted file list and redraws it all with
 * notifyDataSetChanged.
 */
package app.sharedfiles

import app.sharedfile.SharedFileViewModel

class SharedFilesUpdater(val owner: SharedFilesFragment) : (List<SharedFileViewModel>) -> Unit {

    override fun invoke(files: List<SharedFileViewModel>) {
        val adapter = owner.adapter
        adapter.items.clear()
        adapter.items.addAll(files)
        adapter.notifyDataSetChanged()
    }
}
