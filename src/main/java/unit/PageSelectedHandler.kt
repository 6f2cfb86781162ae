/*
 * Clears wasPaused on the first selection after a pause; otherwise the pager jumps to the position
 * without animation.
 */
package unit

class PageSelectedHandler(
    private val fragment: UnitFragment
) : (Int) -> Unit {
    override fun invoke(position: Int) {
        if (fragment.wasPaused) {
            fragment.wasPaused = false
        } else {
            fragment.binding.viewPager.setCurrentItem(position, false)
        }
    }
}
