/*
 * Single statistic record holding its type, unit, count and optional amount and value.
 */
package app.learning

interface StatisticEntry {
    val count: Int
    val unit2: ValueUnit?
    val amount: Double?
    val name: StatisticType?
    val value: Double?
}
