/*
 * Shows the fragment's instructor dialog with the item's status, name and avatar, and does nothing
 * when the name or avatar is null.
 */
package app.ilt.sessions

class SessionActionHandler(private val presenter : UnitIltFragment) : (SessionItemModel) -> Unit{
    override fun invoke(item : SessionItemModel ) {
        when {
            item.instructorName == null || item.instructorAvatar == null -> return
            else -> presenter.showDialog(item.status, item.instructorName, item.instructorAvatar, null)
        }
    }
}
