/*
 * Passes only Nullable wrappers whose value is not null.
 */
package app.login

import nullable.Nullable

object HasValueFilter : Function1<Nullable<*>, Boolean> {

    override fun invoke(it: Nullable<*>): Boolean {
        return it.value != null
    }
}
