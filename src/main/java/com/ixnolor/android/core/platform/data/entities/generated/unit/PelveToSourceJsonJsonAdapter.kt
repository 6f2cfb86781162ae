/*
 * Converts PelveToSourceJson to and from a JSON object whose only known key is "url". fromJson
 * skips every other key and sets url only if the key was present, so {} yields a source whose url
 * stays at its default null. toJson writes url through the same string adapter that reads it.
 */
package com.ixnolor.android.core.platform.data.entities.generated.unit

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PelveToSourceJsonJsonAdapter(moshi: Moshi) : JsonAdapter<PelveToSourceJson>() {

    /**
     * selectName returns 0 for "url" and -1 for any other name, which matches the when branches in
     * fromJson.
     */
    val options: JsonReader.Options = JsonReader.Options.of("url")

    val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "url")

    override fun fromJson(reader: JsonReader): PelveToSourceJson {
        reader.beginObject()

        var url: String? = null
        var urlSet = false

        while (reader.hasNext()) {
            // For {"url":"a","url":"b"} the second read overwrites the first, so the result is
            // "b".
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    url = stringAdapter.fromJson(reader)
                    urlSet = true
                }
            }
        }

        reader.endObject()

        val source = PelveToSourceJson()

        if (urlSet) source.url = url

        return source
    }

    override fun toJson(writer: JsonWriter, value_: PelveToSourceJson?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.endObject()
    }

    override fun toString(): String{
        return "GeneratedJsonAdapter(PelveToSourceJson)"
    }
}
