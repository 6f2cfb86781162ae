/*
 * Sets the view model's loading flag for each trigger before the profile loads.
 */
package app.profile

internal class RefreshTrigger(private val profile:ProfileFragment):
    Function1<Unit, Unit> {

    override fun invoke(it:Unit) {
        profile.profileViewModel.isLoading = true
    }
}
