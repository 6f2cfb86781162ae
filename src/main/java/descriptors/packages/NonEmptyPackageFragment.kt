/*
 * Defines a package fragment whose isEmpty always reports false, whatever pages supplies.
 */
package descriptors.packages

import fragments.PackageFragment
import storage.Flusher

class NonEmptyPackageFragment(
    storageManager: Flusher,
    pages: () -> List<PackageFragment>
) : PackageFragmentBase(storageManager, pages) {
    override fun isEmpty(): Boolean {
        return false
    }
}
