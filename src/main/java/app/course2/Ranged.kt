/*
 * An offset with prefix, suffix and code strings; the companion fixes START_INDEX at zero.
 */
package app.course2

interface Ranged {
    val offset: Int?
    val prefix: String?
    val suffix: String?
    val code: String?

    companion object {
        const val START_INDEX: Int = 0
    }
}
