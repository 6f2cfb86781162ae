package app.text

/** Which of several regex matches to take. */
enum class MatchType {
    FIRST,
    LAST
}
