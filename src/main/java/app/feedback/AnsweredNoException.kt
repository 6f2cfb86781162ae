/*
 * Throwable for a "no" answer, built from a happiness value or a custom message.
 */
package app.feedback

class AnsweredNoException : Throwable {

    constructor(happiness: Float) : super("Answered no with happiness $happiness")
    constructor(text: String) : super(text)

}
