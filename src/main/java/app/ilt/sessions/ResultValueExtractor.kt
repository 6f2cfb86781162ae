/*
 * Unwraps the action result and throws NullPointerException when it is null. Apply HasResultFilter
 * first.
 */
package app.ilt.sessions

import app.ilt.sessions.IltSessionViewModel.ActionResult
import nullable.Nullable

object ResultValueExtractor : (Nullable<ActionResult?>) -> ActionResult {

    override fun invoke(result: Nullable<ActionResult?>): ActionResult = result.value!!
}
