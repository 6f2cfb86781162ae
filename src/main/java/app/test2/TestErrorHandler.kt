package app.test2

class TestErrorHandler(private val fragment: TestFragment) : (TestViewModel.TestError) -> Unit {
    /**
     * Forwards each test error to the fragment for handling.
     */
    override fun invoke(p1: TestViewModel.TestError) {
        fragment.handleTestError(p1)
    }
}
