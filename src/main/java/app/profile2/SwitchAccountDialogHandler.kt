/*
 * Opens a screen when the switch-account event arrives with a course: paid settings open the admin
 * view, free settings otherwise open the domain users screen, and in any other case nothing opens.
 */
package app.profile2

import app.factory.AdminViewScreenFactory
import app.factory.AppRoute
import app.factory.DomainUsersScreenFactory
import content.Course
import nullable.Nullable
import screen.BaseScreen

class SwitchAccountDialogHandler(private val outer: ProfileViewModel) : (Unit, Nullable<Course?>?) -> Unit {
    override fun invoke(p1: Unit, p2: Nullable<Course?>?) {
        val course = p2!!.value
        if (course != null) {
            // Missing settings count as neither paid nor free, and paid wins when both flags are
            // true.
            val isPaid = course.settings?.isPaid ?: false
            val isFree = course.settings?.isFree ?: false
            if (isPaid) {
                outer.screenNavigator.show(
                    screen = BaseScreen(
                        id = AppRoute.ADMIN_VIEW,
                        fragmentFactory = AdminViewScreenFactory
                    )
                )
            } else if (isFree) {
                outer.screenNavigator.show(
                    screen = BaseScreen(
                        id = AppRoute.DOMAIN_USERS,
                        fragmentFactory = DomainUsersScreenFactory
                    )
                )
            }
        }
    }
}
