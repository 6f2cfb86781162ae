/*
 * Lets the user join a session when the fragment has a context. For a webinar whose earliest join
 * time is unset or already reached, it opens joinUrl with an ACTION_VIEW intent. In every other
 * case it shows a dialog with that time, formatted for the default locale.
 */
package app.ilt.sessions

import android.content.Intent
import android.net.Uri
import com.ixnolor.android.application.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class JoinSessionHandler(private val presenter: UnitIltFragment) : (SessionItemModel) -> Unit {

    override fun invoke(item: SessionItemModel) {
        when {
            presenter.context == null -> return
            else -> {
                // Earliest join time is in seconds
                val earliestJoinTimeMillis = item.earliestJoinTime
                val isEdugain = item.isWebinar
                // The current time in milliseconds is divided by 1000 to compare with seconds. For
                // example, an earliest time of 5,000 s at a current time of 4,999,000 ms gives
                // 4,999 < 5,000, so the dialog is shown.
                if (isEdugain && (earliestJoinTimeMillis == null || System.currentTimeMillis() / 1000 >= earliestJoinTimeMillis)) {
                    val link = item.joinUrl
                    // A webinar that may be joined but has no link does nothing, and no dialog is
                    // shown.
                    if(link != null) {
                        val uri = Uri.parse(link)
                        presenter.context?.startActivity(Intent(Intent.ACTION_VIEW, uri))
                    }
                } else {
                    val dateFormatter = SimpleDateFormat("MMMM dd, hh:mm a", Locale.getDefault())
                    // Seconds are multiplied by 1000 for Date, and a null join time is passed as
                    // 0.
                    val date = dateFormatter.format(Date((earliestJoinTimeMillis ?: 0L) * 1000))
                    // The context was checked for null at the top of this method.
                    val title = presenter.context!!.getString(R.string.ilt_earliest_join_error, date)
                    presenter.dialogHelper.createDialog(title)
                }
            }
        }
    }
}
