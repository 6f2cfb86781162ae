package app.core.util

import android.util.Base64
import app.text.MatchType

fun decodeBase64(encoded: String?): String {
    // Any decoding failure returns an empty string, so it cannot be told apart from empty input.
    return try {
        val bytes = Base64.decode(encoded, Base64.DEFAULT)
        String(bytes, Charsets.UTF_8)
    } catch (e: Throwable) {
        ""
    }
}
fun String.encodeBase64(): String {
    return try {
        val bytes = this.toByteArray(Charsets.UTF_8)
        // DEFAULT flags wrap output at 76 characters and end it with a newline.
        Base64.encodeToString(bytes, Base64.DEFAULT)
    } catch (e: Throwable) {
        ""
    }
}
fun String.matchFirstGroup(
    pattern: String,
    groupIndex: Int,
    options: Set<RegexOption> = emptySet(),
    match: MatchType = MatchType.LAST,
    startIndex: Int = 0
): String? {
    val regex = Regex(pattern, options)
    val result = regex.findAll(this, startIndex).let {
        if (match == MatchType.FIRST) it.firstOrNull() else it.lastOrNull()
    }
    // An out-of-range group index yields null instead of throwing.
    return try {
        result?.groups?.get(groupIndex)?.value
    } catch (e: Throwable) {
        null
    }
}

/**
 * The helpers above for callers that name them through TextUtils2, from Kotlin or Java.
 */
object TextUtils2 {

    @JvmStatic
    fun decodeBase64(encoded: String?): String = app.core.util.decodeBase64(encoded)

    @JvmStatic
    fun encodeBase64(text: String): String = text.encodeBase64()

    @JvmStatic
    @JvmOverloads
    fun matchFirstGroup(
        text: String,
        pattern: String,
        groupIndex: Int,
        options: Set<RegexOption> = emptySet(),
        match: MatchType = MatchType.LAST,
        startIndex: Int = 0
    ): String? = text.matchFirstGroup(pattern, groupIndex, options, match, startIndex)

    /** Group [groupIndex] of the last match of [pattern] in [text], or null. */
    @JvmStatic
    @JvmOverloads
    fun findGroup(
        text: String,
        pattern: String,
        groupIndex: Int,
        options: Set<RegexOption> = emptySet()
    ): String? = text.matchFirstGroup(pattern, groupIndex, options)

    /** The first part of [text] that [pattern] matches, or null when none does. */
    @JvmStatic
    fun findMatch(text: String, pattern: String): String? = Regex(pattern).find(text)?.value
}
