/*
 * Ignores its Unit input and shows a dialog titled with the database-cleared string, using the
 * clear-database message as its body.
 */
package app.profile2

import com.ixnolor.android.application.R

class DatabaseClearedNotifier(private val outer: ProfileFragment) : (Unit) -> Unit {
    override fun invoke(p1: Unit) {
        val title = outer.getString(R.string.profile_settings_database_cleared)
        val message = outer.getString(R.string.profile_settings_clear_database_message)
        outer.dialogController.createDialog(message = message, title = title)
    }
}
