/*
 * A RecyclerView holder for one session row. Click handlers push row events into its four
 * subjects: a position-plus-session subject and three action subjects. Koin injects the image
 * loader and text binder lazily when they are first used. Two style builders size the row's
 * buttons: the join style reads hintText, and the action style makes square buttons.
 */
package app.ilt.sessions

import android.content.Context
import android.view.ViewGroup.LayoutParams
import androidx.recyclerview.widget.RecyclerView
import animation.evaluators.MorphStyle
import animation.evaluators.MorphStyle.StyleBuilder
import io.reactivex.rxjava3.subjects.PublishSubject
import app.media.ImageLoader
import app.media.TextBinder
import com.ixnolor.android.application.R
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ui.binding.IltSessionItemBinding
import ui.binding.SessionItemBinding
import java.util.LinkedHashMap

class IltSessionViewHolder(
    val binding: IltSessionItemBinding,
    val positionSelectedSubject: PublishSubject<Pair<Int, SessionItemModel>>,
    val primaryActionSubject: PublishSubject<SessionItemModel>,
    val secondaryActionSubject: PublishSubject<SessionItemModel>,
    val tertiaryActionSubject: PublishSubject<SessionItemModel>
) : RecyclerView.ViewHolder(binding.root), KoinComponent {

    /**
     * joinButtonStyle reads this when the style is applied, not when it is created. Set it before
     * the style runs, or the button gets whatever value is current.
     */
    var hintText: CharSequence? = null

    val context: Context
        get() = itemView.context

    val sessionApi: ImageLoader by inject()
    val descriptionViewer: TextBinder by inject()
    /**
     * A LinkedHashMap, so iterating over the bindings follows the order they were added.
     */
    val itemBindings: MutableMap<Int, SessionItemBinding> = LinkedHashMap()

    val joinButtonStyle: StyleBuilder = StyleBuilder { style, _ ->
        style.width = -4
        style.height = LayoutParams.WRAP_CONTENT
        style.text = hintText
    }

    /**
     * Every holder shares the one companion instance, so action buttons have the same size in all
     * rows.
     */
    val actionButtonStyle: StyleBuilder = ActionButtonSizer

    private companion object ActionButtonSizer : StyleBuilder {

        override fun applyTo(style: MorphStyle, context: Context) {
            val resources = context.resources
            // Both width and height take this whole-pixel size, which makes the button square.
            val dimension = resources.getDimensionPixelSize(R.dimen.ilt_item_action_button_size)
            style.width = dimension
            style.height = dimension
        }
    }
}
