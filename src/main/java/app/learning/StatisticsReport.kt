/*
 * Report contract with entries, metrics and history as statistic lists, plus an integer total.
 */
package app.learning

interface StatisticsReport {
    fun getEntries(): List<StatisticEntry>

    fun getMetrics(): List<StatisticEntry>

    fun getTotal(): Int

    fun getHistory(): List<StatisticEntry>
}
