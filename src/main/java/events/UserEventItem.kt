package events

import android.content.Context

/**
 * One row of the profile's event list, as UserEventAdapter draws it.
 */
class UserEventItem(
    val id: Int?,
    val args: Args?,
    val description: Description,
    val time: String,
    val backgroundTintRes: Int,
    val messageRes: Int?,
) {
    class Args(val resId: Int?, val formatArgs: List<Any>)

    class Description(val actor: Text, val suffix: Text?)

    /**
     * Plain text, or a string resource when resId is set.
     */
    class Text(val text: String?, val resId: Int? = null) {
        fun resolve(context: Context): String = resId?.let { context.getString(it) } ?: text.orEmpty()
    }
}
