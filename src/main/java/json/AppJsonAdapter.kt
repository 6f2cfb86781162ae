package json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type

/**
 * Enums as the server sends them: read by constant name (or its @Json name), ignoring case; a
 * value the app doesn't know reads as null instead of failing the whole response. Written by
 * their @Json name or constant name.
 */
class AppJsonAdapter<T : Enum<T>>(private val enumType: Class<T>) : JsonAdapter<T>() {

    private val constants: Array<T> = enumType.enumConstants

    private val names: List<String> = constants.map { constant ->
        enumType.getField(constant.name).getAnnotation(com.squareup.moshi.Json::class.java)?.name ?: constant.name
    }

    override fun fromJson(reader: JsonReader): T? {
        if (reader.peek() == JsonReader.Token.NULL) {
            return reader.nextNull()
        }
        if (reader.peek() != JsonReader.Token.STRING && reader.peek() != JsonReader.Token.NUMBER) {
            reader.skipValue()
            return null
        }
        val raw = reader.nextString()
        val index = names.indexOfFirst { it.equals(raw, ignoreCase = true) }
            .takeIf { it >= 0 }
            ?: constants.indexOfFirst { it.name.equals(raw, ignoreCase = true) }
        return constants.getOrNull(index)
    }

    override fun toJson(writer: JsonWriter, value: T?) {
        if (value == null) {
            writer.nullValue()
        } else {
            writer.value(names[value.ordinal])
        }
    }

    /**
     * Gives an AppJsonAdapter for every enum type without a more specific adapter.
     */
    class Factory : JsonAdapter.Factory {
        override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
            if (annotations.isNotEmpty()) return null
            val raw = Types.getRawType(type)
            if (!raw.isEnum) return null
            @Suppress("UNCHECKED_CAST")
            return AppJsonAdapter(raw as Class<Nothing>).nullSafe()
        }
    }
}
