/*
 * Returns MainTabsPresenter.getInitialTabIndex for the presenter, ignoring its Unit argument.
 */
package app.maintabs

internal class GetInitialTabIndexLambda(private val presenter: MainTabsPresenter) :
    (Unit) -> Int {

    override fun invoke(p1: Unit) =
        MainTabsPresenter.getInitialTabIndex(presenter)
}
