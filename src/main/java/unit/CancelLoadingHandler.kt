/*
 * Navigates through the router only when the wrapper holds a value; an empty wrapper is ignored.
 */
package unit

import nullable.Nullable

class CancelLoadingHandler(
    private val presenter: SingleUnitViewModel
) : (Nullable<*>) -> Unit {
    override fun invoke(wrapper: Nullable<*>) {
        if (wrapper.value != null) {
            presenter.router.navigate()
        }
    }
}
