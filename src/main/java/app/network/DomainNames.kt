package app.network

/**
 * Tenant host names: the domain a user typed, reduced to the host the app stores, and whether a
 * host is one label under the platform's base domain.
 */

fun extractSubdomain(restApiBaseURL: String, domain: String): String {
    // Schemes are stripped case-insensitively after lowercasing.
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
    // True when the URL is one label of word characters or hyphens before the base. With base
    // "example.com", "school.example.com" matches but "a.b.example.com" does not.
    val patternString = "^([\\w-]*)." + restApiBaseURL + "$"
    val pattern = Regex(patternString)
    return pattern.containsMatchIn(normalizedUrl)
}
