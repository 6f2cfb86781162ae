/*
 * Returns the presenter's current permissions each time it is called.
 */
package app.maintabs

internal class GetPermissions(private val presenter: MainTabsPresenter) :
    (Unit) -> MainTabsPresenter.Permissions {

    override fun invoke(p1: Unit) = presenter.permissions
}
