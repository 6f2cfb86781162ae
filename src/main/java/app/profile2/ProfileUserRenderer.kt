/*
 * Renders a profile course into the fragment's binding: name, email, portal and image first, then
 * level, points, badges and stats, then the admin and switch-account buttons. A wrapped null
 * course changes nothing. Animation follows the view model's isSwitching flag, which is read once
 * at the start and reset to false at the end, so a later render animates only if isSwitching is
 * set again. When SwitchAccountAccess is enabled, each render with a course also adds a global
 * layout listener to the root view.
 */
package app.profile2

import androidx.core.view.isVisible
import app.badges.BadgeItemViewModel
import app.ui.access.SwitchAccountAccess
import extensions.setVisibleAnimated
import content.Course
import nullable.Nullable
import java.lang.ref.WeakReference

class ProfileUserRenderer(private val outer: ProfileFragment, private val switchAccount: ProfileViewModel.SwitchAccountState) : (Nullable<Course?>) -> Unit {
    override fun invoke(userProfile: Nullable<Course?>) {
        val course = userProfile.value
        if (course != null) {
            val accountState = switchAccount
            val animate = outer.viewModel.state.isSwitching
            val stats = course.author

            outer.binding.run {
                // Uses category when it is non-empty; otherwise it joins name and code with a
                // space and turns nulls into empty strings, e.g. name "A" with code null gives "A
                // ".
                profileName.text = course.category.takeUnless { it.isNullOrEmpty() } ?: "${course.name ?: ""} ${course.code ?: ""}"
                profileEmail.text = course.language.orEmpty()
                profilePortal.text = accountState.name
                // The portal label is hidden when the app config reports a single domain.
                profilePortal.isVisible = !outer.appConfig.value.isSingleDomain()
                // The image is loaded and shown only when color is non-null; otherwise
                // profileImage keeps its current state.
                course.color?.let { image ->
                    outer.imageLoader.value
                        .load(image, profileImage)
                    profileImage.setVisibleAnimated(true, animate)
                }

                // All stat groups are first shown or hidden together depending on whether pricing
                // exists; the block below then narrows each group by its own values.
                val showStats = course.pricing != null

                achievementsSectionGroup.isVisible = showStats
                outer.setBadgesGroupVisible(showStats)
                outer.setBadgesVisible(showStats)
                outer.setPointsVisible(showStats)
                outer.setLevelVisible(showStats)

                course.pricing
                    ?.let { profile ->
                        val level = profile.getTotalPages()
                        val points = profile.getPage()
                        val items = profile.getItems()
                        val count = profile.getTotal()
                        outer.setLevelVisible(
                            isVisible = level != null)
                        level
                            ?.let {
                                outer.animateCountTo(
                                    view = profileLevelNumber,
                                    target = it,
                                    animate = animate)
                            }
                        outer.setPointsVisible(
                            isVisible = points != null)
                        points
                            ?.let {
                                outer.animateCountTo(
                                    view = profilePointsNumber,
                                    target = it,
                                    animate = animate)
                            }
                        // Badges show only when both items and total exist. In that case the total
                        // animates, and the badge group stays visible only for a non-empty list,
                        // e.g. total 3 with no items shows 3 but hides the group.
                        val hasBadges = items != null && count != null
                        outer.setBadgesVisible(isVisible = hasBadges)
                        outer.setBadgesGroupVisible(isVisible = hasBadges)
                        if (items != null && count != null) {
                            outer.animateCountTo(profileBadgesNumber, count, animate)
                            val hasItems = items.isNotEmpty()
                            outer.setBadgesGroupVisible(hasItems)
                            if (hasItems) {
                                outer.badgesSubject.onNext(items.map { BadgeItemViewModel(it) })
                            }
                        }
                    }
                stats
                    ?.let {
                        outer.author = it
                        outer.setStatsState(stats = it, animate = animate)
                    }
                // The admin button shows when settings mark the course as paid or free; null
                // settings hide it.
                val isAdmin = course.settings?.isPaid == true || course.settings?.isFree == true
                adminViewButton.setVisibleAnimated(isAdmin, animate)
                switchAccountButton.setVisibleAnimated(true, animate)

                if (SwitchAccountAccess.config.enabled) {
                    val weakView = WeakReference(outer)
                    root.viewTreeObserver
                        .addOnGlobalLayoutListener(
                            ProfileLayoutListener(outer, weakView))
                }
            }

            outer.viewModel.state.isSwitching = false
        }
    }
}
