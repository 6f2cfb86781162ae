/*
 * A serializable line and column pair; UNKNOWN uses -1 for both values.
 */
package app.source

import java.io.Serializable

data class SourcePosition(
    val line: Int,
    val column: Int
) : Serializable {
    override fun toString(): String =
        "Position(line=$line, column=$column)"

    companion object {
        @JvmField
        val UNKNOWN = SourcePosition(-1, -1)
    }
}
