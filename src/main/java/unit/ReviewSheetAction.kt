/*
 * When invoked, resumes the container's current fragment if there is one.
 */
package unit

class ReviewSheetAction(
    private val viewModel: UnitContainerFragment
) : () -> Unit {

    override fun invoke() {
        viewModel.currentFragment.get()?.resumeUnit()
    }
}
