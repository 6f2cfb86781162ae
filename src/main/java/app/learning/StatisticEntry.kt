package app.learning

/**
 * Entry with a count, unit, type name and two nullable numeric values.
 */
interface StatisticEntry {
    fun getCount(): Int
    /**
     * Tells whether the value is a plain count or a duration in seconds.
     */
    fun getUnit(): ValueUnit
    fun getAmount(): Double?
    fun getName(): StatisticType
    fun getValue(): Double?
}
