/*
 * Casts both elements to ScheduledEvent and orders them by ascending sortKey, counting a null key
 * as 0, so keys null and 5 compare as 0 against 5.
 */
package app.course2

class SortKeyComparator<T> : Comparator<T> {
    override fun compare(obj1: T?, obj2: T?): Int {
        return compareValues((obj1 as ScheduledEvent).sortKey ?: 0L, (obj2 as ScheduledEvent).sortKey ?: 0L)
    }
}
