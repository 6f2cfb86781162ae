/*
 * Converts UnitOptionsJson to and from a flat JSON object of forty snake_case keys. These are one
 * sort order, eighteen booleans, seven more integers, eleven strings, and layout, playback_mode
 * and captions, which have their own adapters. fromJson creates the instance first and writes each
 * recognized key straight into it, so a key with a JSON null clears the field while a missing key
 * keeps the initial value. Six adapters, looked up once at construction, are shared across fields
 * by type. toJson writes all forty keys back in the options order, whichever keys the input had.
 */
package com.ixnolor.android.core.platform.data.entities.generated.unit

import app.course2.ReleaseRule
import app.course2.RetakePolicy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UnitOptionsJsonJsonAdapter(moshi: Moshi) : JsonAdapter<UnitOptionsJson>() {

    override fun toString(): String = "GeneratedJsonAdapter(UnitOptionsJson)"

    /**
     * selectName returns a name's index in this list, and fromJson branches on it. sort_order is
     * 0, the booleans are 1 to 18, the integers 19 to 25 and the strings 26 to 36, then layout is
     * 37, playback_mode 38 and captions 39. Inserting a name shifts every later index, so the
     * branches must be renumbered to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "sort_order",
        "notify",
        "dismissible",
        "zoomable",
        "passive",
        "watermark",
        "quiet",
        "hidden",
        "force_fullscreen",
        "gradable",
        "mandatory",
        "obey_order",
        "offline",
        "enable_notes",
        "exit_on_finish",
        "inline",
        "allow_skip",
        "extra_credit",
        "yield_to_next",
        "version",
        "retries",
        "time_limit",
        "unit_width",
        "duration",
        "limit",
        "font_size",
        "jump_target",
        "link_url",
        "cover_image",
        "heading",
        "key_name",
        "go_back_label",
        "next_label",
        "button_text",
        "instructions",
        "key_label",
        "message_text",
        "layout",
        "playback_mode",
        "captions"
    )

    /**
     * Shared by sort_order, version, retries, time_limit, unit_width, duration, limit and
     * font_size; the third argument only labels lookup errors.
     */
    private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "sortOrder")

    /**
     * Shared by all eighteen boolean keys; with Moshi's built-in adapter a quoted "true" fails
     * instead of converting.
     */
    private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "notify")

    /**
     * Shared by the eleven string keys from jump_target to message_text.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "jumpTarget")

    /**
     * The layout key is read and written with the adapter for RetakePolicy.
     */
    private val retakePolicyAdapter: JsonAdapter<RetakePolicy?> = moshi.adapter(RetakePolicy::class.java, emptySet(), "layout")

    /**
     * The playback_mode key is read and written with the adapter for ReleaseRule.
     */
    private val releaseRuleAdapter: JsonAdapter<ReleaseRule?> = moshi.adapter(ReleaseRule::class.java, emptySet(), "playbackMode")

    /**
     * captions is a nested object read whole by the adapter for CaptionsJson; an error inside it
     * ends this parse too.
     */
    private val captionsJsonAdapter: JsonAdapter<CaptionsJson?> = moshi.adapter(CaptionsJson::class.java, emptySet(), "captions")

    /**
     * Example: {"retries": 3, "hidden": null, "theme": "dark"} sets retries to 3 and hidden to
     * null, skips theme, and leaves the other thirty-eight fields as a new UnitOptionsJson holds
     * them.
     */
    override fun fromJson(reader: JsonReader): UnitOptionsJson {
        val result = UnitOptionsJson()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Each branch assigns the adapter's result directly, JSON null included; a
                // repeated key keeps its last value.
                0 -> result.sortOrder = intAdapter.fromJson(reader)
                1 -> result.notify = booleanAdapter.fromJson(reader)
                2 -> result.dismissible = booleanAdapter.fromJson(reader)
                3 -> result.zoomable = booleanAdapter.fromJson(reader)
                4 -> result.passive = booleanAdapter.fromJson(reader)
                5 -> result.watermark = booleanAdapter.fromJson(reader)
                6 -> result.quiet = booleanAdapter.fromJson(reader)
                7 -> result.hidden = booleanAdapter.fromJson(reader)
                8 -> result.forceFullscreen = booleanAdapter.fromJson(reader)
                9 -> result.gradable = booleanAdapter.fromJson(reader)
                10 -> result.mandatory = booleanAdapter.fromJson(reader)
                11 -> result.obeyOrder = booleanAdapter.fromJson(reader)
                12 -> result.offline = booleanAdapter.fromJson(reader)
                13 -> result.enableNotes = booleanAdapter.fromJson(reader)
                14 -> result.exitOnFinish = booleanAdapter.fromJson(reader)
                15 -> result.inline = booleanAdapter.fromJson(reader)
                16 -> result.allowSkip = booleanAdapter.fromJson(reader)
                17 -> result.extraCredit = booleanAdapter.fromJson(reader)
                18 -> result.yieldToNext = booleanAdapter.fromJson(reader)
                19 -> result.version = intAdapter.fromJson(reader)
                20 -> result.retries = intAdapter.fromJson(reader)
                // With Moshi's built-in Int adapter, a number that is not an exact int, such as
                // 2.5 or 3000000000, fails the parse instead of being rounded or cut.
                21 -> result.timeLimit = intAdapter.fromJson(reader)
                22 -> result.unitWidth = intAdapter.fromJson(reader)
                23 -> result.duration = intAdapter.fromJson(reader)
                24 -> result.limit = intAdapter.fromJson(reader)
                25 -> result.fontSize = intAdapter.fromJson(reader)
                26 -> result.jumpTarget = stringAdapter.fromJson(reader)
                // With Moshi's built-in String adapter, a JSON number here is accepted and stored
                // as its text.
                27 -> result.linkUrl = stringAdapter.fromJson(reader)
                28 -> result.coverImage = stringAdapter.fromJson(reader)
                29 -> result.heading = stringAdapter.fromJson(reader)
                30 -> result.keyName = stringAdapter.fromJson(reader)
                31 -> result.goBackLabel = stringAdapter.fromJson(reader)
                32 -> result.nextLabel = stringAdapter.fromJson(reader)
                33 -> result.buttonText = stringAdapter.fromJson(reader)
                34 -> result.instructions = stringAdapter.fromJson(reader)
                35 -> result.keyLabel = stringAdapter.fromJson(reader)
                36 -> result.messageText = stringAdapter.fromJson(reader)
                37 -> result.layout = retakePolicyAdapter.fromJson(reader)
                38 -> result.playbackMode = releaseRuleAdapter.fromJson(reader)
                39 -> result.captions = captionsJsonAdapter.fromJson(reader)
                -1 -> {
                    // selectName leaves an unmatched name unread, so the name is skipped first and
                    // then its value, nested objects included.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace, leaving the reader after this object for the caller.
        reader.endObject()
        return result
    }

    /**
     * Writes all forty keys, nulls included; whether a null field appears as JSON null or is
     * dropped is up to the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: UnitOptionsJson?) {
        // Null input is refused; wrapping the adapter with nullSafe() writes JSON null before this
        // method is reached.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("sort_order")
        intAdapter.toJson(writer, value_.sortOrder)
        writer.name("notify")
        booleanAdapter.toJson(writer, value_.notify)
        writer.name("dismissible")
        booleanAdapter.toJson(writer, value_.dismissible)
        writer.name("zoomable")
        booleanAdapter.toJson(writer, value_.zoomable)
        writer.name("passive")
        booleanAdapter.toJson(writer, value_.passive)
        writer.name("watermark")
        booleanAdapter.toJson(writer, value_.watermark)
        writer.name("quiet")
        booleanAdapter.toJson(writer, value_.quiet)
        writer.name("hidden")
        booleanAdapter.toJson(writer, value_.hidden)
        writer.name("force_fullscreen")
        booleanAdapter.toJson(writer, value_.forceFullscreen)
        writer.name("gradable")
        booleanAdapter.toJson(writer, value_.gradable)
        writer.name("mandatory")
        booleanAdapter.toJson(writer, value_.mandatory)
        writer.name("obey_order")
        booleanAdapter.toJson(writer, value_.obeyOrder)
        writer.name("offline")
        booleanAdapter.toJson(writer, value_.offline)
        writer.name("enable_notes")
        booleanAdapter.toJson(writer, value_.enableNotes)
        writer.name("exit_on_finish")
        booleanAdapter.toJson(writer, value_.exitOnFinish)
        writer.name("inline")
        booleanAdapter.toJson(writer, value_.inline)
        writer.name("allow_skip")
        booleanAdapter.toJson(writer, value_.allowSkip)
        writer.name("extra_credit")
        booleanAdapter.toJson(writer, value_.extraCredit)
        writer.name("yield_to_next")
        booleanAdapter.toJson(writer, value_.yieldToNext)
        writer.name("version")
        intAdapter.toJson(writer, value_.version)
        writer.name("retries")
        intAdapter.toJson(writer, value_.retries)
        writer.name("time_limit")
        intAdapter.toJson(writer, value_.timeLimit)
        writer.name("unit_width")
        intAdapter.toJson(writer, value_.unitWidth)
        writer.name("duration")
        intAdapter.toJson(writer, value_.duration)
        writer.name("limit")
        intAdapter.toJson(writer, value_.limit)
        writer.name("font_size")
        intAdapter.toJson(writer, value_.fontSize)
        writer.name("jump_target")
        stringAdapter.toJson(writer, value_.jumpTarget)
        writer.name("link_url")
        stringAdapter.toJson(writer, value_.linkUrl)
        writer.name("cover_image")
        stringAdapter.toJson(writer, value_.coverImage)
        writer.name("heading")
        stringAdapter.toJson(writer, value_.heading)
        writer.name("key_name")
        stringAdapter.toJson(writer, value_.keyName)
        writer.name("go_back_label")
        stringAdapter.toJson(writer, value_.goBackLabel)
        writer.name("next_label")
        stringAdapter.toJson(writer, value_.nextLabel)
        writer.name("button_text")
        stringAdapter.toJson(writer, value_.buttonText)
        writer.name("instructions")
        stringAdapter.toJson(writer, value_.instructions)
        writer.name("key_label")
        stringAdapter.toJson(writer, value_.keyLabel)
        writer.name("message_text")
        stringAdapter.toJson(writer, value_.messageText)
        writer.name("layout")
        // Written through the same RetakePolicy adapter that read it, so layout round-trips in the
        // same form.
        retakePolicyAdapter.toJson(writer, value_.layout)
        writer.name("playback_mode")
        releaseRuleAdapter.toJson(writer, value_.playbackMode)
        writer.name("captions")
        captionsJsonAdapter.toJson(writer, value_.captions)
        writer.endObject()
    }
}
