package domain

import app.learning.StatisticEntry

/** Up to three columns of one statistics row, from the first three entries. */
class StatisticsRowData(entries: List<StatisticEntry>) {
    val first: StatisticValue? = entries.getOrNull(0)?.let(::StatisticValue)
    val second: StatisticValue? = entries.getOrNull(1)?.let(::StatisticValue)
    val third: StatisticValue? = entries.getOrNull(2)?.let(::StatisticValue)
}
