/*
 * Yields true only when the latest item carries a profile whose settings are free.
 */
package admin.stats

object ProfileStatsPredicate : (Unit, AdminViewModel.ProfileAndStats) -> Boolean {
    override fun invoke(input1: Unit, input2: AdminViewModel.ProfileAndStats): Boolean {
        val (profile, stats) = input2
        return profile?.settings?.isFree ?: false
    }
}
