/*
 * A non-null index, count and start time; none of its members are nullable.
 */
package app.course2

interface Progress {
    val index: Int
    val count: Int
    val startTime: Long
}
