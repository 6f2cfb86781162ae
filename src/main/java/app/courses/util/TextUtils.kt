/*
 * Helpers for course units and domain strings: a check that a unit's media address parses as a
 * URL, upper-casing of a leading ASCII letter, and reduction of an entered domain to its host part
 * unless it already sits under the REST API base.
 */
package app.courses.util

import app.course2.CourseUnit
import java.net.URL

// App-side helpers of this package; AppUtils.kt beside it copies library internals and stays out of the build.

fun CourseUnit.hasValidUrl(): Boolean {
    return try {
        URL(mediaUrl?.mediaUrl ?: "")
        true
    } catch (e: Exception) {
        false
    }
}

/**
 * Only 'a' to 'z' is changed: "abc" gives "Abc", while "élan" and "1st" come back unchanged.
 */
fun String.capitalizeFirst(): String {
    val this_ = this
    return when {
        this_.isEmpty() -> this_
        this_[0] in 'a'..'z' -> {
            val char = this_[0].uppercaseChar()
            char + this_.substring(1)
        }
        else -> this_
    }
}

fun extractSubdomain(restApiBaseURL: String, domain: String): String {
    val trimmedDomain = domain
        .lowercase()
        .replace("https://", "", true)
        .replace("http://", "", true)

    val subdomain = if (matchesRestApiBase(
            restApiBaseURL,
            trimmedDomain
        )
    ) trimmedDomain else Regex(
        "^(.*:/*)*(([\\w-]|-|\\.)*)/?"
    )
        .findAll(trimmedDomain)
        .firstOrNull()
        ?.groupValues?.get(2)
        ?: trimmedDomain

    return subdomain
}

fun matchesRestApiBase(restApiBaseURL: String, url: String): Boolean {
    val normalizedUrl = url.lowercase()
    val patternString = "^([\\w-]*)." + restApiBaseURL + "$"
    val pattern = Regex(patternString)
    return pattern.containsMatchIn(normalizedUrl)
}
