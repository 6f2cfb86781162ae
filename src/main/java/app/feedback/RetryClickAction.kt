package app.feedback

/** Emits a retry event on the controller when the retry button is pressed. */
internal class RetryClickAction(
    private val controller: RefreshController
) : () -> Unit {
    override fun invoke() {
        // Feeds the retry side of the controller's refresh stream.
        controller.retrySubject.onNext(Unit)
    }
}
