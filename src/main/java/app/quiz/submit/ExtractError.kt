/*
 * Unwraps a Nullable's value as a Throwable, and throws if that value is null or not a Throwable.
 */
package app.quiz.submit

import nullable.Nullable

object ExtractError : (Nullable<*>) -> Throwable {

	override fun invoke(errorHolder: Nullable<*>): Throwable {
		return errorHolder.value!! as Throwable
	}
}
