/*
 * Returns the stored selected tab index, whatever argument it receives.
 */
package app.maintabs

internal class GetSelectedTab(private val presenter: MainTabsPresenter) : (Any) -> Int {

    override fun invoke(p1: Any) = presenter.state.tabSelected
}
