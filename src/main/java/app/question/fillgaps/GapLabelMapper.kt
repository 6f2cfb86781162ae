/*
 * Turns a picker option into its label, the pair's second value; the index is not read.
 */
package app.question.fillgaps

internal object GapLabelMapper : (Pair<*, *>, Int) -> String {
    override fun invoke(
        option: Pair<*, *>,
        idx: Int,
    ) = option.second as String
}
