/*
 * Throwable for a "yes" answer, its message recording the happiness value.
 */
package app.feedback

class AnsweredYesException(happiness: Float) : Throwable("Answered yes with happiness $happiness")
