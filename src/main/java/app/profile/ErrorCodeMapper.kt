/*
 * Maps any error value, null or not, to the code 0.
 */
package app.profile

import nullable.Nullable

object ErrorCodeMapper:Function1<Nullable<Throwable>, Int> {
    override fun invoke(it:Nullable<Throwable>) = 0
}
