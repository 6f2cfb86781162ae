/*
 * Maps one string to another through a single transform call.
 */
package app.core.util

interface StringTransformer {
    fun transform(value: String): String
}
