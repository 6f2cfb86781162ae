/*
 * Passes the seed and stats items but drops items that carry only a profile.
 */
package admin.stats

object HasContentFilter : (AdminViewModel.ProfileAndStats) -> Boolean {
    override fun invoke(input: AdminViewModel.ProfileAndStats): Boolean {
        val (profile, stats) = input
        return profile == null || stats != null
    }
}
