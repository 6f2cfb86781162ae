/*
 * Units for statistic values, with unknown placed last here, unlike the other enums.
 */
package app.learning

enum class ValueUnit {
    number,
    time_interval_seconds,
    unknown
}
