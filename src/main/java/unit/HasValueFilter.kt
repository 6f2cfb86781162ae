/*
 * Passes only wrappers whose value is not null.
 */
package unit

import nullable.Nullable

object HasValueFilter : (Nullable<*>) -> Boolean {
    override fun invoke(wrapper: Nullable<*>): Boolean {
        return wrapper.value != null
    }
}
