/*
 * Each call creates a new ProfileFragment from app.profile and sets its o to a ProfileUserAssigner
 * holding that fragment and the CourseSummary.
 */
package app.factory

import androidx.fragment.app.Fragment
import app.learning.CourseSummary
import app.profile.ProfileFragment
import app.profile.ProfileUserAssigner

class DomainUserScreenFactory(private val user: CourseSummary) : Function0<Fragment> {

    override fun invoke(): Fragment {
        return ProfileFragment().apply {
            o = ProfileUserAssigner(this, user)
        }
    }
}
