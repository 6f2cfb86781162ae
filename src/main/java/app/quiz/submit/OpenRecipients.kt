/*
 * Ignores its Unit argument and has the view model's router show the discussion recipients screen,
 * built by the courses screen factory.
 */
package app.quiz.submit

import app.factory.AppRoute
import app.factory.CoursesScreenFactory
import screen.BaseScreen

class OpenRecipients(private val viewModel: PostFragment) : (Unit) -> Unit {

	override fun invoke(it: Unit) {
		viewModel.router.show(BaseScreen(AppRoute.DISCUSSION_RECIPIENTS, CoursesScreenFactory))
	}
}
