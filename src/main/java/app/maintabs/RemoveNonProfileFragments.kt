/*
 * Removes every child fragment of the tabs fragment except the one tagged with the profile route,
 * and does nothing when the fragment is not added.
 */
package app.maintabs

import app.factory.AppRoute

internal class RemoveNonProfileFragments(private val fragment: MainTabsFragment) : () -> Unit {

    override fun invoke() {
        if (fragment.isAdded) {
            val childFragmentManager = fragment.getChildFragmentManager()
            val transaction = childFragmentManager.beginTransaction()
            // Every child fragment except the profile tab is taken out of the transaction.
            val isDirty = childFragmentManager.fragments
                .fold(initial = false) { isDirty, fragment ->
                    if (fragment.getTag() != AppRoute.PROFILE.toString()) {
                        transaction.remove(fragment)
                        true
                    } else {
                        isDirty
                    }
                }
            // Commits only when at least one fragment was removed, so an empty transaction is not
            // committed.
            if (isDirty) {
                transaction.commit()
            }
        }
    }
}
