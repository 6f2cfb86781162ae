package admin.stats

object StatsCountMapper : (AdminViewModel.ProfileAndStats) -> Int {
    override fun invoke(input: AdminViewModel.ProfileAndStats): Int {
        val stats = input.stats
        // Missing statistics count as zero, including the empty seed of each load.
        return stats?.getTotal() ?: 0
    }
}
