/*
 * Copies each boolean from the initial-load stream into the fragment's refreshing flag.
 */
package domainuser

import kotlin.jvm.internal.Lambda

class FlagSetter(private val fragment: DomainUsersFragment) : Lambda<Unit>(1), (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        fragment.refreshing = p1
    }

}
