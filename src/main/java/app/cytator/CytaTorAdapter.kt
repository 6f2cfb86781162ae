/*
 * Displays a flat list of UnitSection rows as completion-rule cards, choosing one of three layouts
 * from each row's type. getItemViewType maps a row to a view type, onCreateViewHolder inflates the
 * matching layout and binding, and onBindViewHolder hands the row to the holder's bind, which
 * renders the title as HTML. Only the unit holder also sets a status icon. The owner replaces the
 * whole list through items and must then call notifyDataSetChanged, because the setter only stores
 * the new list.
 */
package app.cytator

import android.view.View
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import adapters.AbstractRecyclerViewAdapter
import app.course.units.UnitSection
import app.course2.CompletionStatus
import app.images.tintImageView
import app.util4.AppUtils
import com.ixnolor.android.application.R
import com.ixnolor.android.application.databinding.ItemCytaTorCourseBinding
import com.ixnolor.android.application.databinding.ItemCytaTorHeaderBinding
import com.ixnolor.android.application.databinding.ItemCytaTorUnitBinding
import org.koin.core.component.KoinComponent

class CytaTorAdapter(
    fragment: Fragment
) : AbstractRecyclerViewAdapter<RecyclerView.ViewHolder>(fragment), KoinComponent {

    init {
        // The adapter starts in state 3; the owning fragment moves it to state 1 once the first
        // rule list has been delivered.
        setState(3)
    }
        /**
         * Replaced as a whole by the owner; assigning it triggers no refresh, so a notify call has
         * to follow or the RecyclerView keeps drawing the old rows.
         */
        var items = emptyList<UnitSection>()
        set(value) {
            field = value
        }

    // View types: 0 = header layout, 1 = course layout, 2 = unit layout
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                val view = AppUtils.inflateView(parent, R.layout.item_course_rules_header, false)
                HeaderViewHolder(view, ItemCytaTorHeaderBinding.bind(view))
            }

            1 -> {
                val view = AppUtils.inflateView(parent, R.layout.item_course_rules_course, false)
                CourseViewHolder(view, ItemCytaTorCourseBinding.bind(view))
            }

            else -> {
                // View type 2 and any other value fall through to the unit layout, so an
                // unexpected type still gets a holder.
                val view = AppUtils.inflateView(parent, R.layout.item_course_rules_unit, false)
                UnitViewHolder(view, ItemCytaTorUnitBinding.bind(view))
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // A position past the end, or any type other than RULE_HEADER or COURSE_RULE (UNIT_RULE,
        // SCORE_RULE, TEST_RULE, PREREQUISITE and the rest), gets view type 2, the unit layout.
        // COURSE_RULE rows get the course layout.
        return when (items.getOrNull(position)?.type) {
            UnitSection.RULE_HEADER -> 0
            UnitSection.COURSE_RULE -> 1
            else -> 2
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A position outside the list leaves the holder untouched rather than throwing.
        val item = items.getOrNull(position) ?: return
        // The cast holds because every holder created in onCreateViewHolder extends
        // RuleViewHolder.
        val ruleHolder = holder as RuleViewHolder
        ruleHolder.bind(item)
    }

    /**
     * Common base so onBindViewHolder can bind without knowing the concrete holder; its own bind
     * does nothing.
     */
    open inner class RuleViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        open fun bind(item: UnitSection) {}
    }

    inner class HeaderViewHolder(
        view: View,
        val binding: ItemCytaTorHeaderBinding
    ) : RuleViewHolder(view) {
        override fun bind(item: UnitSection) {
            // Titles are parsed as HTML with flag 0, the legacy mode, so markup such as bold tags
            // in the row text is rendered.
            binding.textViewRule.setText(HtmlCompat.fromHtml(item.title, 0))
        }
    }

    inner class CourseViewHolder(
        view: View,
        val binding: ItemCytaTorCourseBinding
    ) : RuleViewHolder(view) {
        override fun bind(item: UnitSection) {
            binding.textViewRule.setText(HtmlCompat.fromHtml(item.title, 0))
        }
    }

    inner class UnitViewHolder(
        view: View,
        val binding: ItemCytaTorUnitBinding
    ) : RuleViewHolder(view) {
        override fun bind(item: UnitSection) {
            binding.textViewRule.setText(HtmlCompat.fromHtml(item.title, 0))
            // Completed shows the completed icon and failed shows the not-passed icon; a status
            // outside the listed ones leaves whatever icon the recycled view already had.
            when(item.status) {
                CompletionStatus.completed -> {
                    binding.imageViewRule.setImageResource(R.drawable.ic_status_completed)
                }
                CompletionStatus.failed -> {
                    binding.imageViewRule.setImageResource(R.drawable.ic_status_not_passed)
                }
                CompletionStatus.not_attempted,
                CompletionStatus.incomplete,
                CompletionStatus.pending,
                CompletionStatus.unknown -> {
                    binding.imageViewRule.setImageResource(R.drawable.ic_status_completed)
                    // The remaining listed statuses reuse the completed icon tinted with
                    // bar_color; the tint is skipped if the fragment is gone or has no context.
                    fragmentRef.get()?.context?.let { ctx ->
                        tintImageView(binding.imageViewRule, R.color.bar_color, ctx)
                    }
                }
                else -> {}
            }
        }
    }
}
