/*
 * Shows the users-button container when the profile's settings mark it free and hides it
 * otherwise; stats-only items leave it untouched.
 */
package admin.stats

class ProfileStateHandler(private val adminView: AdminViewFragment, private val animate: Boolean) : (AdminViewModel.ProfileAndStats) -> Unit {
    override fun invoke(input: AdminViewModel.ProfileAndStats) {
        val data = input
        val profile = data.profile
        if (profile != null) {
            adminView.animateControls(profile.settings?.isFree ?: false, animate)
        }
    }
}
