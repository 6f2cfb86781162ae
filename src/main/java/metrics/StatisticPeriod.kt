package metrics

/** The period a statistic's change is measured against. */
enum class StatisticPeriod {
    daily,
    weekly,
    none
}
