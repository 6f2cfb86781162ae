/*
 * Passes only Nullable wrappers whose value is not null.
 */
package app.fileviewer

import nullable.Nullable

object NonNullFilter : (Nullable<*>) -> Boolean {

	override fun invoke(nullable : Nullable<*>) =
		nullable.value != null

}
