/*
 * Item exposing a label and a name, with an ORIGIN constant of zero that Java sees as a static
 * field.
 */
package app.learning

interface NamedItem {
    fun getLabel(): String?

    companion object {
        @JvmField
        val ORIGIN: Int = 0
    }

    fun getName(): String?
}
