/*
 * Ignores its Unit input and maps the repository's getUserPages(false) stream to Nullable<Course?>
 * wrappers of each item's value, with a Nullable holding null as the default.
 */
package app.profile2

import app.rx.SharedStream
import app.rx.observableWithDefault
import app.sharing.CreateOnceFirstSubscriber
import content.Course
import nullable.Nullable

class ProfileAccountLookup(private val outer: ProfileViewModel) : (Unit) -> SharedStream<CreateOnceFirstSubscriber, Nullable<Course?>> {
    override fun invoke(it: Unit): SharedStream<CreateOnceFirstSubscriber, Nullable<Course?>> {
        return outer.repository.getUserPages(false).map { Nullable<Course?>(it.value) }
            .observableWithDefault(Nullable<Course?>(null))
    }
}
