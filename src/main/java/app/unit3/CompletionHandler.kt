/*
 * Handles each completion status emission by having the owning fragment refresh its button,
 * discarding any thrown exception.
 */
package app.unit3

class CompletionHandler(private val owner: UnitEmptyFragment) : (CraftWebController.CompletionStatus) -> Unit {
    override fun invoke(p1: CraftWebController.CompletionStatus) {
        // Update the completion status
        try {
            owner.updateCompletionState()
        }
        catch (ignore: Throwable) {
        }
    }

}
