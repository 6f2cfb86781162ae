/*
 * Forwards the submitting flag to the fragment's loading overlay visibility.
 */
package app.test2

class SubmittingOverlayHandler(private val fragment: TestFragment) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        fragment.setLoadingVisible(p1)
    }
}
