/*
 * Base answer state with mutable answered and correct flags, overridable correctness, and a weight
 * that defaults to one.
 */
package app.feedback

abstract class BaseAnswerState(var answered: Boolean, var correct: Boolean) {

    open val isCorrect get() = correct

    open fun getWeight(): Int {
        return 1
    }
}
