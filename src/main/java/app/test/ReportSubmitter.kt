/*
 * Opens the test report screen for the owner's unit through the owner's router, and does nothing
 * when that unit is null.
 */
package app.test

import app.factory.AppRoute
import app.factory.UnitScreenFactory
import screen.BaseScreen

class ReportSubmitter(private val owner: TestStartViewModel) : (Unit) -> Unit {
    override fun invoke(it: Unit) {
        owner.unit?.let {
            owner.router.show(
                BaseScreen(
                    AppRoute.TEST_REPORT, UnitScreenFactory(it)
                )
            )
        }
    }
}
