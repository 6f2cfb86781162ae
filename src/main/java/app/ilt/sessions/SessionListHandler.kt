/*
 * Applies each emitted session list to the fragment. It toggles the content and empty layouts,
 * sets the headers from the session status in the fragment's saved state, and refreshes the bottom
 * bar through onDismiss. It then sorts the list and hands it, with a diff callback, to the adapter
 * inside a coroutine.
 */
package app.ilt.sessions

import android.view.View
import com.ixnolor.android.application.R
import kotlinx.coroutines.launch

class SessionListHandler(private val fragment: UnitIltFragment) : Function1<List<SessionItemModel>, Unit> {
    override fun invoke(sessions: List<SessionItemModel>) {
        val fragment = fragment
        with(fragment) {
            val hasSessions = sessions.isNotEmpty()
            binding.layoutContent.visibility = if (hasSessions) View.VISIBLE else View.GONE
            binding.layoutNoSessions.visibility = if (!hasSessions) View.VISIBLE else View.GONE

            // The header texts need a context; without one they are skipped, but the bottom bar
            // and the list still update.
            context?.let { context ->
                val isRegistered = fragment.sessionState is SessionStatus.CompletedStatus
                binding.textViewRegisteredHeader.visibility = if (isRegistered) View.VISIBLE else View.GONE
                binding.textViewRegisteredMessage.visibility = if (isRegistered) View.VISIBLE else View.GONE

                // An unavailable status drops the header padding to zero; any other status,
                // including null, uses the padding dimension.
                val padding = if (sessionState is SessionStatus.UnavailableStatus) {
                    0
                } else {
                    context.resources.getDimension(R.dimen.padding).toInt()
                }

                binding.textViewInfoHeader.setPadding(padding, padding, padding, padding)
                binding.textViewInfoHeader.setOnClickListener { onDismiss() }
                // The info header is visible exactly when the registered texts above are hidden,
                // so one of the two header groups always shows.
                binding.textViewInfoHeader.visibility = if (sessionState !is SessionStatus.CompletedStatus) View.VISIBLE else View.GONE
                binding.textViewInfoHeader.text = context.getString(
                    when (sessionState) {
                        is SessionStatus.UnavailableStatus -> R.string.ilt_header
                        is SessionStatus.ActiveStatus -> R.string.ilt_pending_instructors_reply
                        else -> R.string.ilt_view_instructors_reply
                    })
            }
            onDismiss()
            val adapter = this.adapter
            val sortedSessions = sessions.sortedWith(SessionComparator())
            // The diff is taken between the adapter's current items and the sorted list; if the
            // scope reference yields null, no update is applied.
            val diffCallback = SessionAdapter.DiffCallback(adapter.items, sortedSessions)
            adapter.scopeReference.get()?.launch {
                adapter.applyUpdate(sortedSessions, diffCallback)
            }
        }
    }
}
