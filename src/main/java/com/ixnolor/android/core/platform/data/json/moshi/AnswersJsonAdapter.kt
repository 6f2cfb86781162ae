package com.ixnolor.android.core.platform.data.json.moshi

import app.core.util.ErrorReporter
import com.ixnolor.android.core.platform.data.entities.generated.unit.AnswersJson
import com.ixnolor.android.core.platform.data.entities.generated.unit.AnswersJsonJsonAdapter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * A question's answers. The server sends an object; a question without answers may come with an
 * empty array, false or null instead, which reads as empty answers. An object that fails to parse
 * is reported and also reads as empty answers, so one bad question doesn't fail the whole unit.
 */
class AnswersJsonAdapter(private val logger: ErrorReporter) : JsonAdapter<AnswersJson>() {

    private val delegate: JsonAdapter<AnswersJson> by lazy { AnswersJsonJsonAdapter(Moshi.Builder().build()) }

    override fun fromJson(reader: JsonReader): AnswersJson? {
        if (reader.peek() != JsonReader.Token.BEGIN_OBJECT) {
            reader.skipValue()
            return AnswersJson()
        }
        val value = reader.readJsonValue()
        return try {
            delegate.fromJsonValue(value) ?: AnswersJson()
        } catch (e: Exception) {
            logger.reportException(e, "Could not parse a question's answers")
            AnswersJson()
        }
    }

    override fun toJson(writer: JsonWriter, value: AnswersJson?) {
        if (value == null) {
            writer.nullValue()
        } else {
            delegate.toJson(writer, value)
        }
    }
}
