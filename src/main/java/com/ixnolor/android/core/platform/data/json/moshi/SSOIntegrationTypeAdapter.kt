package com.ixnolor.android.core.platform.data.json.moshi

import app.learning.AuthProvider
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

/**
 * A domain's SSO integration type is sent as its number (AuthProvider's raw value, which is the
 * constant's ordinal), as a JSON number or a numeric string. A missing, empty or unknown value
 * reads as NONE, so a domain with an integration the app doesn't know still signs in normally.
 */
class SSOIntegrationTypeAdapter {

    @FromJson
    fun fromJson(reader: JsonReader): AuthProvider {
        val raw = when (reader.peek()) {
            JsonReader.Token.NULL -> reader.nextNull<Any>().let { null }
            JsonReader.Token.NUMBER, JsonReader.Token.STRING -> reader.nextString().toIntOrNull()
            else -> reader.skipValue().let { null }
        }
        return AuthProvider.values().firstOrNull { it.ordinal == raw } ?: AuthProvider.NONE
    }

    @ToJson
    fun toJson(writer: JsonWriter, value: AuthProvider?) {
        writer.value((value ?: AuthProvider.NONE).ordinal.toLong())
    }
}
