package serialization

import java.io.IOException

/**
 * Converts between JSON text and model objects.
 */
interface JsonParser {
    /**
     * Serializes [type] by its runtime class.
     */
    fun <T : Any> toJson2(type: T): String

    /**
     * Quotes [unsafeJSVariableValue] as a JSON string literal, safe to put in a script.
     */
    fun escapeJson(unsafeJSVariableValue: String?): String

    /**
     * Parses a JSON array; null when the text does not parse.
     */
    fun <T : Any> fromJsonList(string: String?, clazz: Class<T>?): MutableList<T>?

    @Throws(IOException::class)
    fun <T : Any> fromJson(json: String, clazz: Class<T>?): T?
}
