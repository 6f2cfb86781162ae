/*
 * Hands any error to the screen's dialog manager, which builds an error dialog.
 */
package app.quiz.submit

class ShowError(private val fragment: PostScreen) : (Throwable) -> Unit {

	override fun invoke(throwable: Throwable) {
		fragment.dialogManager.buildError(throwable)
	}
}
