package app.profile2

import app.rx.observableWithDefault
import content.Course
import nullable.Nullable
import app.profile.ProfileViewModel

/**
 * Produces the account stream for the profile screen.
 */
class ProfileAccountLookup(private val outer: ProfileViewModel) : (Unit) -> Any? {
    override fun invoke(it: Unit): Any {
        // The default is an empty Nullable wrapper rather than null.
        return outer.repository.getUserPages(false)
            .observableWithDefault(Nullable<Course?>(null))
    }
}
