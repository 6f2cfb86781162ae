package app.profile

import android.view.View
import app.badges.BadgeItemViewModel
import content.Course
import extensions.animateTextCount
import extensions.setScaleUniform
import app.CoreUtils

class UserProfileConsumer(private val profile: ProfileFragment,
                          private val labels: ProfileViewModel.Output):
    Function1<Course, Unit> {

    /**
     * Binds one loaded profile, then marks loading as finished.
     */
    override fun invoke(user: Course) {
        val domainError = labels.domain
        // RefreshTrigger sets isLoading before each load, so counters animate only while it is
        // already false.
        val animate = !profile.profileViewModel.isLoading
        val views = profile.binding
        views.profileName.text = CoreUtils.getDisplayName(user)
        views.profileEmail.text = user.email.orEmpty()
        views.profilePortal.text = domainError
        views.profilePortal.visibility = if (!profile.profileSettings.isPortalHidden()) View.VISIBLE else View.GONE
        user.avatarUrl?.let {
            profile.imageLoader.load(it, views.profileImage)
            views.profileImage.setScaleUniform(true, animate) }
        // If pricing is null, the whole achievements section is hidden.
        val achievements = user.pricing
        if (achievements != null) {
            profile.setAchievementsVisible(true)
            achievements.totalPages?.let {
                profile.setLevelContainerVisible(true)
                views.profileLevelNumber.animateTextCount(it, animate) } ?:
                profile.setLevelContainerVisible(false)
            achievements.page?.let {
                profile.setPointsVisible(true)
                views.profilePointsNumber.animateTextCount(it, animate) } ?:
                profile.setPointsVisible(false)
            val badges = achievements.items
            val count = achievements.total
            // The badge section needs both the list and the total; if either is null, the section
            // is hidden.
            if (badges != null && count != null) {
                profile.setBadgesContainerVisible(true)
                profile.setBadgesRecyclerVisible(true)
                views.profileBadgesNumber.animateTextCount(count, animate)
                // An empty list hides the recycler but keeps the count, and nothing new is pushed
                // to badgesSource.
                if (badges.isEmpty()) {
                    profile.setBadgesRecyclerVisible(false)
                } else {
                    profile.setBadgesRecyclerVisible(true)
                    profile.badgesSource.a(badges.map(::BadgeItemViewModel))
                }
            } else {
                profile.setBadgesContainerVisible(false)
                profile.setBadgesRecyclerVisible(false)
            }
        } else {
            profile.setAchievementsVisible(false)
        }
        val stats = user.pricingStats
        // If stats are null, the stat rows are not rebound and currentStats keeps its earlier
        // value.
        if (stats != null) {
            profile.currentStats = stats
            profile.bindStats(stats, animate)
        }
        profile.binding.profileContainer.visibility = View.VISIBLE
        profile.profileViewModel.isLoading = false
    }
}
