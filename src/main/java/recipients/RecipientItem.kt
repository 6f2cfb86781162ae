package recipients

import android.content.Context
import audience.AudienceType
import com.ixnolor.android.application.R
import com.ixnolor.android.core.platform.data.entities.generated.message.recipients.MessageRecipientInfoJson
import com.ixnolor.android.core.platform.data.entities.generated.message.recipients.MessageSearchRecipientsJson

/**
 * One addressee a message or discussion can go to: a user, group, branch or course, or everyone
 * of a kind (all users, system administrators). Two items are equal when type and id match.
 * score orders the list; the whole-audience entries come first with negative scores.
 */
class RecipientItem(
    val id: Int,
    var name: String?,
    val type: AudienceType,
    val imageUrl: String? = null,
    val score: Int = 0
) {

    /** Users with a picture show it; every other kind shows the bundled icon. */
    val avatarType: AvatarType
        get() = if (imageUrl.isNullOrEmpty()) AvatarType.ICON else AvatarType.IMAGE

    val iconRes: Int
        get() = R.drawable.bg_circle

    /** The whole-audience entries have no server name: they take theirs from the resources. */
    fun prepare(context: Context) {
        when (type) {
            AudienceType.allUsers -> name = context.getString(R.string.message_recipients_all_users)
            AudienceType.systemAdmins -> name = context.getString(R.string.message_recipients_system_admins)
            else -> {}
        }
    }

    override fun equals(other: Any?): Boolean =
        other is RecipientItem && other.type == type && other.id == id

    override fun hashCode(): Int = type.hashCode() * 31 + id

    companion object {

        private fun from(list: List<MessageRecipientInfoJson>?, type: AudienceType): List<RecipientItem> =
            list.orEmpty().map { RecipientItem(it.id, it.name, type, it.profileImage) }

        /**
         * Flattens a search result: all users and system administrators first (when allowed),
         * then users, groups, branches and courses in the server's order.
         */
        fun fromSearch(recipients: MessageSearchRecipientsJson): List<RecipientItem> {
            val items = ArrayList<RecipientItem>()
            if (recipients.allUsers == true) items.add(RecipientItem(0, null, AudienceType.allUsers, score = -4))
            if (recipients.systemAdmins == true) items.add(RecipientItem(0, null, AudienceType.systemAdmins, score = -3))
            items.addAll(from(recipients.users, AudienceType.user))
            items.addAll(from(recipients.groups, AudienceType.group))
            items.addAll(from(recipients.branches, AudienceType.branch))
            items.addAll(from(recipients.courses, AudienceType.course))
            return items
        }
    }
}
