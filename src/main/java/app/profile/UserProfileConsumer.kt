/*
 * Binds a loaded course to the profile screen: identity fields, image, achievements, stats.
 * Achievement and badge parts are shown or hidden one by one from which values are null. Badges go
 * to the fragment's badgesSource, and stats go through bindStats. At the end it reveals the
 * container and clears the loading flag. Counters are animated only when the flag was already
 * clear on entry.
 */
package app.profile

import android.view.View
import app.badges.BadgeItemViewModel
import content.Course
import extensions.animateTextCount
import extensions.setScaleUniform

class UserProfileConsumer(private val profile: ProfileFragment,
                          private val labels: ProfileViewModel.Output):
    Function1<Course, Unit> {

    override fun invoke(user: Course) {
        val domainError = labels.domain
        // RefreshTrigger sets this flag true before each load, so results arriving mid-refresh are
        // bound without animation.
        val animate = !profile.profileViewModel.isLoading
        val views = profile.binding
        // Uses category unless it is null or empty; otherwise it joins name and code, with blanks
        // for nulls (name "A", code null gives "A ").
        views.profileName.text = user.category.takeUnless { it.isNullOrEmpty() } ?: "${user.name ?: ""} ${user.code ?: ""}"
        views.profileEmail.text = user.language.orEmpty()
        views.profilePortal.text = domainError
        // The portal line appears only when the config reports more than one domain.
        views.profilePortal.visibility = if (!profile.profileSettings.isSingleDomain()) View.VISIBLE else View.GONE
        // The image loads and scales only when color is non-null.
        user.color?.let {
            profile.imageLoader.load(it, views.profileImage)
            views.profileImage.setScaleUniform(true, animate) }
        val achievements = user.pricing
        // Without pricing, the whole achievements section is hidden.
        if (achievements != null) {
            profile.setAchievementsVisible(true)
            achievements.getTotalPages()?.let {
                profile.setLevelContainerVisible(true)
                views.profileLevelNumber.animateTextCount(it, animate) } ?:
                profile.setLevelContainerVisible(false)
            achievements.getPage()?.let {
                profile.setPointsVisible(true)
                views.profilePointsNumber.animateTextCount(it, animate) } ?:
                profile.setPointsVisible(false)
            val badges = achievements.getItems()
            val count = achievements.getTotal()
            // The badge count needs both the items and the total. An empty item list keeps the
            // count visible but hides the recycler.
            if (badges != null && count != null) {
                profile.setBadgesContainerVisible(true)
                profile.setBadgesRecyclerVisible(true)
                views.profileBadgesNumber.animateTextCount(count, animate)
                if (badges.isEmpty()) {
                    profile.setBadgesRecyclerVisible(false)
                } else {
                    profile.setBadgesRecyclerVisible(true)
                    // Each item is wrapped in a BadgeItemViewModel and emitted, which reaches the
                    // badges adapter through its subscriber.
                    profile.badgesSource.onNext(badges.map(::BadgeItemViewModel))
                }
            } else {
                profile.setBadgesContainerVisible(false)
                profile.setBadgesRecyclerVisible(false)
            }
        } else {
            profile.setAchievementsVisible(false)
        }
        val stats = user.author
        // Null stats leave the stat views and currentStats as they were.
        if (stats != null) {
            profile.currentStats = stats
            profile.bindStats(stats, animate)
        }
        profile.binding.profileContainer.visibility = View.VISIBLE
        // Cleared last, so the next bind animates unless a new trigger sets the flag again.
        profile.profileViewModel.isLoading = false
    }
}
