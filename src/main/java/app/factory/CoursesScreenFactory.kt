/*
 * Holds no state; every call returns a new RecipientsFragment with no arguments.
 */
package app.factory

import androidx.fragment.app.Fragment
import app.recipients.RecipientsFragment

object CoursesScreenFactory : Function0<Fragment> {
    override fun invoke(): Fragment = RecipientsFragment()
}
