/*
 * Moshi adapter for DomainUsersResponseJson. fromJson reads one object, decodes the domain_users
 * array element by element with the DomainUserJson adapter that Moshi supplies, skips other keys
 * and returns a new response. toJson writes the single domain_users key back.
 */
package com.ixnolor.android.core.platform.data.entities.generated.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class DomainUsersResponseJsonJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DomainUsersResponseJson>() {
    private val options: Options = Options.of("domain_users")
    /**
     * Built once per adapter from Moshi. The parameterized List type makes Moshi decode each
     * element as DomainUserJson.
     */
    private val nullableListOfDomainUserJsonAdapter: JsonAdapter<List<DomainUserJson>?> =
        moshi.adapter(Types.newParameterizedType(List::
            class.java, DomainUserJson::class.java), emptySet(),
            "_domain_users")

    override fun fromJson(reader: JsonReader): DomainUsersResponseJson {
        reader.beginObject()
        var _domainUsers: List<DomainUserJson>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Only index 0 exists, because options holds one name. A repeated key replaces the
                // earlier list.
                0 -> _domainUsers = nullableListOfDomainUserJsonAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        var response_ = DomainUsersResponseJson()
        response_._domain_users = _domainUsers
        return response_
    }

    override fun toJson(writer: JsonWriter, response_: DomainUsersResponseJson?) {
        // Throws on a null response instead of writing JSON null.
        response_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("domain_users")
        nullableListOfDomainUserJsonAdapter.toJson(writer, response_._domain_users)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(DomainUsersResponseJson)"
}
