/*
 * Returns false for every selection pair, so it passes nothing on.
 */
package app.question

internal object FalseSelectionPredicate : (Pair<Int, Int>) -> Boolean {
    override fun invoke(selection: Pair<Int, Int>): Boolean = false
}
