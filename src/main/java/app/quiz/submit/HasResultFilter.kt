/*
 * Keeps a Nullable only when its value is not null.
 */
package app.quiz.submit

import nullable.Nullable

object HasResultFilter : (Nullable<*>) -> Boolean {

	override fun invoke(result: Nullable<*>): Boolean {
		return result.value != null
	}
}
