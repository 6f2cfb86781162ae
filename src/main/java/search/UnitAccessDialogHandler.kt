/*
 * Shows a dialog explaining why a unit can't be opened; granted access shows nothing.
 */
package search

import app.course2.AccessState

class UnitAccessDialogHandler(val fragment: SearchFragment) : (SearchViewModel.UnitAccessEvent) -> Unit {
    override fun invoke(event: SearchViewModel.UnitAccessEvent) {
        val statusHelper = fragment.unitAccessStatusHelper
        val dialogPresenter = fragment.dialogPresenter

        val status = event.status
        if (status != AccessState.AccessGranted) {
            val label = statusHelper.formatLabel(status)
            val count = statusHelper.countItems(status)
            // For a prerequisites denial, the message adds the prerequisite titles in bold after
            // an HTML line break. Other denials show only the label.
            val title = if (status is AccessState.AccessDeniedPrerequisitesRule) {
                "$label<br /><b>${statusHelper.formatTitles(status.prerequisites)}</b>"
            } else {
                label
            }
            dialogPresenter.createDialog(message = title)
        }
    }
}
