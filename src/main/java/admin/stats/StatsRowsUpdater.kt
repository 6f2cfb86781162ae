/*
 * Fills the four statistics rows from a stats item and shows their container; profile-only items
 * are ignored.
 */
package admin.stats

import android.view.View
import com.ixnolor.android.core.application.ui.administrator.domain_statistics.StatisticsRowView
import app.learning.StatisticEntry
import domain.StatisticsRowData

/** Extracts six entries (or empty lists) and updates the [StatisticsRowView]s. */
class StatsRowsUpdater(private val adminView: AdminViewFragment, private val isCompact: Boolean) : (AdminViewModel.ProfileAndStats) -> Unit {
    override fun invoke(input: AdminViewModel.ProfileAndStats) {
        val data = input
        val s = data.stats
        if (s != null) {
            // With null entries, nothing is shown or bound.
            val entries = s.getEntries() ?: return
            val w = s.getMetrics()
            val t = s.getHistory()

            adminView.statisticsContainer.visibility = View.VISIBLE

            val l = 6
            // Entries need at least six: for example, seven entries give rows [0,3) and [3,6) and
            // leave the seventh unused, while five give two empty rows.
            val (sysFirst, sysSecond) = if (entries.size >= l) {
                Pair(entries.subList(0, 3), entries.subList(3, l))
            } else {
                Pair(listOf<StatisticEntry>(), listOf<StatisticEntry>())
            }
            // The week and today rows each take the first three items, or stay empty when there
            // are fewer than three.
            val wItems = if (w.size >= 3) w.subList(0, 3) else listOf()
            val tItems = if (t.size >= 3) t.subList(0, 3) else listOf()

            // isCompact receives the fragment's initialLoad flag.
            adminView.binding.statisticsSystemOverviewFirst.bind(StatisticsRowData(sysFirst), isCompact)
            adminView.binding.statisticsSystemOverviewSecond.bind(StatisticsRowData(sysSecond), isCompact)
            adminView.binding.statisticsWeek.bind(StatisticsRowData(wItems), isCompact)
            adminView.binding.statisticsToday.bind(StatisticsRowData(tItems), isCompact)
            // Only the last row, today, drops its bottom divider.
            adminView.binding.statisticsToday.withBottomDivider = false
        }
    }
}
