/*
 * Turns each Unit signal into a Nullable that holds no throwable.
 */
package app.brivilix

import nullable.Nullable

object EmptyStateFactory : (Unit) -> Nullable<Throwable?> {
    override fun invoke(item: Unit): Nullable<Throwable?> {
        return Nullable(null)
    }
}
