package app.factory

import app.mapping2.ReportFragment

/**
 * Holds no state, so every call returns a fresh ReportFragment.
 */
object ReportScreenFactory : Function0<Any> {
    override fun invoke(): Any = ReportFragment()
}
