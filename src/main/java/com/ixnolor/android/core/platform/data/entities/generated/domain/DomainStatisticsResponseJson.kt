/*
 * Holds a statistics response as one list and exposes it through StatisticsReport by splitting it
 * on each entry's count: entries take count 3, history count 2 and metrics count 1. getTotal adds
 * the three sizes.
 */
package com.ixnolor.android.core.platform.data.entities.generated.domain

import app.learning.StatisticEntry
import app.learning.StatisticsReport
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class DomainStatisticsResponseJson : StatisticsReport {

    @Json(name = "statistics")
    var _statistics: List<DomainStatisticJson>? = null

    fun getStatistics(): List<StatisticEntry>? {
        return _statistics?.map { it -> it as StatisticEntry }?.toList()
    }

    override fun getEntries(): List<StatisticEntry> = getStatistics().orEmpty().filter { it.count == 3 }

    override fun getMetrics(): List<StatisticEntry> = getStatistics().orEmpty().filter { it.count == 1 }

    override fun getHistory(): List<StatisticEntry> = getStatistics().orEmpty().filter { it.count == 2 }

    /**
     * Only counts 1, 2 and 3 are counted, so counts [1,2,3,3,5] give a total of 4, not 5.
     */
    override fun getTotal(): Int = getEntries().size + getHistory().size + getMetrics().size
}
