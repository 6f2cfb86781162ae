/*
 * Passes a pair only when both of its indices are zero or greater.
 */
package app.question

internal object SelectionFilter : (Pair<Int, Int>) -> Boolean {
    override fun invoke(pair: Pair<Int, Int>): Boolean = pair.first > -1 && pair.second > -1
}
