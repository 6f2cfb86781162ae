/*
 * Declares three string conversions, each of which may return null.
 */
package app.transform

interface StringTransformer {
    fun resolveKey(key: String): String?

    fun normalizeValue(value: String): String?

    fun encodeName(name: String): String?
}
