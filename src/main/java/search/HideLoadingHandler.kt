/*
 * Turns off the fragment's loading state on false; ignores true.
 */
package search

class HideLoadingHandler(val fragment: SearchFragment) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        if (!value) {
            fragment.updateLoading(false)
        }
    }
}
