/*
 * Creates and binds three kinds of list rows for CourseSummary items: a header row showing a first
 * letter, an item row with avatar, name text and bottom decorations, and a try-again placeholder
 * row. createViewHolder looks up the item row's views one by one and hands them to
 * DomainUserBinding, which bindPayload then sets from the item and the isLast and
 * isPaddingRequired flags. The viewModel's refreshing flag is read in onItemRemoved and in
 * bindPayload, so its value at call time decides whether removals are forwarded and whether the
 * row background is cleared.
 */
package domainuser

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import ui.binding.DomainUserBinding
import ui.binding.FragmentHeaderBinding
import ui.binding.PlaceholderBinding
import com.ixnolor.android.application.R
import app.ui.holders.BranchViewHolder
import app.ui.holders.KoinViewHolder
import app.learning.CourseSummary
import app.listeners.ItemDelegate
import app.listeners.PlaceholderViewHolder
import app.media.ImageLoader

class DomainUserAdapterDelegate(val viewModel: DomainUsersFragment) : ItemDelegate<CourseSummary> {
    // True when the upper-cased first letters of the two display names differ.
    override fun areItemsTheSame(oldItem: CourseSummary?, currentItem: CourseSummary): Boolean {
        // runCatching turns the exception substring throws on an empty name into null, and a null
        // name gives the same fallback, so nothing throws here; e.g. "anna" and "Alex" both become
        // "A", and the method returns false.
        val c = runCatching { oldItem?.displayName?.substring(0, 1)?.uppercase() }.getOrNull() ?: ""
        val initial = runCatching { currentItem.displayName?.substring(0, 1)?.uppercase() }.getOrNull() ?: ""
        return c != initial
    }

    /**
     * Forwards the removed item to selectDomainUserSubject only while refreshing is true; at other
     * times a removal has no effect here.
     */
    override fun onItemRemoved(item: CourseSummary) {
        if(viewModel.refreshing){
            viewModel.selectDomainUserSubject.onNext(item)
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {}

    override fun onDataChanged() {}

    /**
     * Views are checked in a fixed order, and id is set before each lookup, so when one is absent
     * the exception names the first missing view and later ones are never looked up; a
     * KoinViewHolder is returned only if all eleven are found.
     */
    override fun createViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_domain_user, parent, false)
        // Holds the id of the view looked up last, so a missing one can be reported.
        var id = R.id.bottom_space
        val bottomSpace = ViewBindings.findChildViewById<Space>(view, id)
        if (bottomSpace != null) {
            id = R.id.domain_user_divider_bottom
            val dividerBottom = ViewBindings.findChildViewById<View>(view, id)
            if (dividerBottom != null) {
                id = R.id.domain_user_frame_bottom
                val frameBottom = ViewBindings.findChildViewById<View>(view, id)
                if (frameBottom != null) {
                    id = R.id.group_avatar
                    val groupAvatar = ViewBindings.findChildViewById<Group>(view, id)
                    if (groupAvatar != null) {
                        id = R.id.guideline_end
                        val guidelineEnd = ViewBindings.findChildViewById<Guideline>(view, id)
                        if (guidelineEnd != null) {
                            id = R.id.guideline_start
                            val guidelineStart = ViewBindings.findChildViewById<Guideline>(view, id)
                            if (guidelineStart != null) {
                                id = R.id.image_view_domain_user
                                val imageView = ViewBindings.findChildViewById<ImageView>(view, id)
                                if (imageView != null) {
                                    id = R.id.image_view_domain_user_mask
                                    val imageMask = ViewBindings.findChildViewById<ImageView>(view, id)
                                    if (imageMask != null) {
                                        id = R.id.item_root_container
                                        val rootContainer = ViewBindings.findChildViewById<ConstraintLayout>(view, id)
                                        if (rootContainer != null) {
                                            id = R.id.space_avatar
                                            val spaceAvatar = ViewBindings.findChildViewById<Space>(view, id)
                                            if (spaceAvatar != null) {
                                                id = R.id.text_view_domain_user_name
                                                val nameView = ViewBindings.findChildViewById<TextView>(view, id)
                                                if (nameView != null) {
                                                    // The inflated root is cast to FrameLayout, so
                                                    // item_domain_user must have one at its root or this
                                                    // throws ClassCastException.
                                                    val root = view as FrameLayout
                                                    val binding = DomainUserBinding(
                                                        root, bottomSpace, dividerBottom, frameBottom,
                                                        groupAvatar, guidelineEnd, guidelineStart, imageView,
                                                        imageMask, rootContainer, spaceAvatar, nameView
                                                    )
                                                    return KoinViewHolder(binding)
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a lookup returned null, with id still holding that view's ID.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    /**
     * The holder must be a BranchViewHolder, as made by createLoadingViewHolder, or the cast
     * throws. Only the first character is shown, upper-cased by isAllCaps, e.g. "maria" shows M; a
     * null item or display name leaves the header text unchanged.
     */
    override fun bindViewHolder(holder: RecyclerView.ViewHolder, item: CourseSummary?) {
        item?.displayName?.substring(0, 1)?.let { initial -> (holder as BranchViewHolder).binding.textViewHeader.run {
            isAllCaps = true
            text = initial
        }}
    }

    /**
     * The holder must come from createViewHolder, since it is cast to KoinViewHolder; refreshing
     * is read once, so the whole bind uses one value.
     */
    override fun bindPayload(
        holder: RecyclerView.ViewHolder,
        item: CourseSummary,
        isLast: Boolean,
        isPaddingRequired: Boolean
    ) = (holder as KoinViewHolder).binding.run {
        val refreshing = viewModel.refreshing
        val email = item.email
        if (email != null) {
            // With an email, the avatar is loaded through the holder's ImageLoader using the
            // email, and the avatar group is shown; without one the group is hidden.
            val imageService = holder.koinService.value as ImageLoader
            val image = imageViewDomainUser
            imageService.load(email, image)
            val avatar = groupAvatar
            avatar.visibility = View.VISIBLE
        }else {
                val avatar = groupAvatar
                avatar.visibility = View.GONE
            }
        textViewDomainUserName.text = item.avatarUrl
        // The background is cleared only when not refreshing; while refreshing, the view keeps
        // whatever background it has.
        if (!refreshing) {
            root.setBackgroundResource(0)
        }
        val bottomDivider = domainUserDividerBottom
        // Divider and bottom frame are exclusive: isLast = true hides the divider and shows the
        // frame, isLast = false does the reverse.
        bottomDivider.visibility = if (!isLast) View.VISIBLE else View.GONE
        val bottomDivider2 = domainUserFrameBottom
        bottomDivider2.visibility = if (isLast) View.VISIBLE else View.GONE
        val space = bottomSpace
        space.visibility = if (isPaddingRequired) View.VISIBLE else View.GONE
    }

    /**
     * Header rows use FragmentHeaderBinding, inflated without attaching to parent; bindViewHolder
     * fills their textViewHeader.
     */
    override fun createLoadingViewHolder(parent: ViewGroup, viewType: Int) = BranchViewHolder(
        FragmentHeaderBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
    )

    /**
     * The FrameLayout root is passed as both the first and second PlaceholderBinding arguments; a
     * missing section_title_text_view throws with its resource name.
     */
    override fun createEmptyViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.reusable_item_try_again, parent, false)
        val layout = view as FrameLayout
        val titleId = R.id.section_title_text_view
        val titleView = ViewBindings.findChildViewById<TextView>(view, titleId)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(titleId))
        return PlaceholderViewHolder(PlaceholderBinding(layout, layout, titleView))
    }
}
