/*
 * Subscribes to a tab event's stream and ties that subscription to the fragment's disposables.
 */
package app.sharedfiles

import app.coursecontent.CourseContentViewModel.TabEvent

class ShareActionHandler(val owner: SharedFilesFragment) : (TabEvent) -> Unit {

    override fun invoke(event: TabEvent) {
        owner.disposables.add(event.stream.subscribe())
    }
}
