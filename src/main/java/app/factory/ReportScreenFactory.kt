/*
 * Holds no state; every call returns a new ReportFragment.
 */
package app.factory

import androidx.fragment.app.Fragment
import app.mapping2.ReportFragment

object ReportScreenFactory : Function0<Fragment> {
    override fun invoke(): Fragment = ReportFragment()
}
