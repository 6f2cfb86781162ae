/*
 * A predicate that keeps only wrappers whose inner action result is not null.
 */
package app.ilt.sessions

import app.ilt.sessions.IltSessionViewModel.ActionResult
import nullable.Nullable

object HasResultFilter : (Nullable<ActionResult?>) -> Boolean {

    override fun invoke(result: Nullable<ActionResult?>): Boolean = result.value != null
}
