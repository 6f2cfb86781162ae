/*
 * Implements JsonParser on one Moshi instance built in the companion object, so every service
 * instance shares the same adapters. Serialization goes through an Any-typed adapter. List parsing
 * builds a parameterized MutableList type and reports any failure to the injected ErrorReporter
 * before returning null. Single-object parsing instead lets the IOException reach the caller.
 */
package json

import app.core.util.ErrorReporter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.ixnolor.android.core.platform.data.entities.generated.unit.AnswersJson
import com.ixnolor.android.core.platform.data.json.moshi.AnswersJsonAdapter
import com.ixnolor.android.core.platform.data.json.moshi.SSOIntegrationTypeAdapter
import java.io.IOException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import org.json.JSONObject.quote
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import serialization.JsonParser

class MoshiJsonService : JsonParser {
    private val objectAdapter: JsonAdapter<Any> by lazy { moshi.adapter(Any::class.java) }

    override fun <T : Any> toJson2(type: T): String {
        // With Any as the declared type, Moshi chooses the adapter from the value's runtime class.
        val objectType: Type = Any::class.java
        return moshi.adapter<Any>(objectType).toJson(type)
    }

    // Quotes the value as a JSON string literal.
    override fun escapeJson(unsafeJSVariableValue: String?): String {
        return quote(unsafeJSVariableValue)
    }

    override fun <T : Any> fromJsonList(string: String?, clazz: Class<T>?): MutableList<T>? {
        val type: ParameterizedType = Types.newParameterizedType(MutableList::class.java, clazz)
        val adapter: JsonAdapter<MutableList<T>> = moshi.adapter(type)
        // Throwable is caught, so malformed JSON or a bad type yields null instead of an
        // exception.
        return try {
            adapter.fromJson(string)
        } catch (th: Throwable) {
            logger.reportException(th, "Error while converting JSON to models.")
            null
        }
    }

    @Throws(IOException::class)
    override fun <T : Any> fromJson(json: String, clazz: Class<T>?): T? {
        return moshi.adapter(clazz).fromJson(json)
    }

    /**
     * Building moshi passes logger to AnswersJsonAdapter, which resolves the injection, so Koin
     * must be started before this companion is first used.
     */
    companion object : KoinComponent {
        private val logger: ErrorReporter by inject()
        val moshi: Moshi = Moshi.Builder()
            .add(SSOIntegrationTypeAdapter())
            .add(AnswersJson::class.java, AnswersJsonAdapter(logger))
            .add(AppJsonAdapter.Factory())
            .build()
    }
}
