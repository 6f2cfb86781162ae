/*
 * Models sort direction as three singleton cases, each mapped by direction() to an integer code.
 */
package app.listing

sealed class SortDirection {
    fun direction(): Int {
        return when (this) {
            Unspecified -> -1
            Ascending -> 1
            Descending -> 2
        }
    }

    object Unspecified : SortDirection()
    object Ascending : SortDirection()
    object Descending : SortDirection()
}
