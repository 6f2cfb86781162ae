/*
 * Emits Unit into the screen's refresh events to signal a refresh.
 */
package app.quiz.submit

class TriggerRefresh(private val fragment: PostScreen) : () -> Unit {

	override fun invoke() {
		fragment.refreshEvents.onNext(Unit)
	}
}
