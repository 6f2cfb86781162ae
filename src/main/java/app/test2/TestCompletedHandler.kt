/*
 * Passes the submission result flag straight to the fragment's onTestSubmitted.
 */
package app.test2

class TestCompletedHandler(private val fragment: TestFragment) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        fragment.onTestSubmitted(p1)
    }
}
