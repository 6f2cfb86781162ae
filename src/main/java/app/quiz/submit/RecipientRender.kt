/*
 * Renders the chosen visibility and audience into the screen's recipient view. With no visibility,
 * it hides the recipient view and the audience container. The audience arrow then stays visible
 * only while a discussion is being created. Public and private only clear the audience selection
 * and set a label. An audience visibility marks the audience as selected, picks wide or narrow
 * avatar views by audience type, fills the avatar from an icon or an image URL, and sets the type
 * and name labels. An audience visibility that has no audience changes nothing.
 */
package app.quiz.submit

import android.view.View
import androidx.core.content.ContextCompat
import app.discussion3.DiscussionRecipient
import app.media.ImageLoader
import audience.AudienceType
import com.ixnolor.android.application.R
import model.Visibility
import recipients.AvatarType
import recipients.AvatarViews

class RecipientRender(private val fragment: PostScreen) : (DiscussionRecipient) -> Unit {

	override fun invoke(model: DiscussionRecipient) {
		fragment.recipientView.apply {
			when (model.visibility) {
				null -> {
					root.setVisibility(View.GONE)
					fragment.binding.buttonAudienceArrow.setVisibility(if (fragment.isCreatingDiscussion()) View.VISIBLE else View.GONE)
					fragment.audienceContainer.setVisibility(View.GONE)
				}
				Visibility.`public` -> {
					fragment.setAudienceSelected(false)
					textViewVisibility.setText(fragment.getString(R.string.discussion_everyone))
				}
				Visibility.`private` -> {
					fragment.setAudienceSelected(false)
					textViewVisibility.setText(fragment.getString(R.string.discussion_private))
				}
				// The let skips the whole branch when the audience is null, so the selection flag
				// and labels keep their old values.
				Visibility.audience -> model.audience?.let { audience ->
					fragment.setAudienceSelected(true)
					// Courses use the wide avatar views
					val audienceViews = if (audience.type == AudienceType.course) AvatarViews(groupAvatarWide, imageViewRecipientWide, imageViewRecipientMaskWide)
						else AvatarViews(groupAvatar, imageViewRecipient, imageViewRecipientMask)
					val imageLoader: ImageLoader = fragment.imageLoader
					when (audience.avatarType) {
						AvatarType.ICON -> {
							val image = audienceViews.image
							image.setImageDrawable(ContextCompat.getDrawable(image.context, audience.iconRes))
							audienceViews.group.setVisibility(View.VISIBLE)
							// An alpha of 0 makes the mask fully transparent over the icon.
							audienceViews.mask.setAlpha(0.0f)
						}
						AvatarType.IMAGE -> {
							// Without an image URL, nothing is loaded and the avatar group keeps
							// its current visibility.
							audience.imageUrl?.let { image ->
								imageLoader.load(image, audienceViews.image)
								audienceViews.group.setVisibility(View.VISIBLE)
							}
						}
						else -> {}
					}

					// Any audience type not listed here gets an empty type label.
					textViewRecipientType.setText(when (audience.type) {
						AudienceType.course -> fragment.getString(R.string.discussion_audience_course_type)
						AudienceType.group -> fragment.getString(R.string.discussion_audience_group_type)
						AudienceType.branch -> fragment.getString(R.string.discussion_audience_branch_type)
						AudienceType.user -> fragment.getString(R.string.discussion_audience_user_type)
						AudienceType.allUsers -> fragment.getString(R.string.message_recipients_all_users)
						AudienceType.systemAdmins -> fragment.getString(R.string.message_recipients_system_admins)
						else -> ""
					})
					textViewRecipientName.setText(audience.name)
				}
				else -> {}
			}
		}
	}
}
