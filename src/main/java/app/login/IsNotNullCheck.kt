/*
 * Returns whether the Nullable wrapper holds a non-null value.
 */
package app.login

import nullable.Nullable

object IsNotNullCheck : Function1<Nullable<*>, Boolean> {

    override fun invoke(it: Nullable<*>): Boolean {
        return (it.value != null)
    }
}
