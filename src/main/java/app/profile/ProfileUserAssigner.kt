/*
 * Stores the given summary as the view model's userProfile, which onViewCreated reads for the
 * toolbar title and the events container.
 */
package app.profile

import app.learning.CourseSummary

internal class ProfileUserAssigner (private val profile:ProfileFragment,
                                    private val user:CourseSummary):
    Function0<Unit> {

    override fun invoke() {
        profile.profileViewModel.userProfile = user
    }
}
