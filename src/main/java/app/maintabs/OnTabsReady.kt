/*
 * Calls onPause on the presenter's deep linker, ignoring its Unit argument.
 */
package app.maintabs

internal class OnTabsReady(private val presenter: MainTabsPresenter) : (Unit) -> Unit {

    override fun invoke(p1: Unit) {
        presenter.deepLinker.onPause()
    }
}
