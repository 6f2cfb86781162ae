package app.profile

import com.ixnolor.android.application.R
import com.ixnolor.android.core.domain.entities.user.responses.UserEvent
import events.UserEventItem
import java.text.DateFormat
import java.util.Date

/**
 * Maps the user's events to list rows: the sender's name, then the receiver's name or message,
 * and the time; an empty list maps to null.
 */
class EventItemsMapper(private val viewModel: ProfileViewModel) : (List<UserEvent>) -> List<UserEventItem>? {
    override fun invoke(events: List<UserEvent>): List<UserEventItem>? =
        events.map { event ->
            UserEventItem(
                id = event.event_id,
                args = null,
                description = UserEventItem.Description(
                    UserEventItem.Text(event.user_name_from ?: viewModel.userProfile?.displayName),
                    (event.user_name_to ?: event.message)?.let { UserEventItem.Text(it) }),
                time = event.timestamp?.let { DateFormat.getDateTimeInstance().format(Date(it * 1000)) }.orEmpty(),
                backgroundTintRes = R.color.admin_view_disabled,
                messageRes = null,
            )
        }.ifEmpty { null }
}
