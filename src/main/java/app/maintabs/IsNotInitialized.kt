/*
 * Returns true until SelectTab has run once; the argument must be a Number or the cast throws.
 */
package app.maintabs

internal class IsNotInitialized(private val presenter: MainTabsPresenter) : (Any) -> Boolean {

    override fun invoke(p1: Any): Boolean {
        (p1 as Number).toInt()
        return presenter.initialized.not()
    }
}
