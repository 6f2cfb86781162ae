/*
 * Wraps a single value in one field; the value's type may be nullable.
 */
package nullable

data class Nullable<M>(
    val value: M,
)
