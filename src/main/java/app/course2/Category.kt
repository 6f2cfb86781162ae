package app.course2

/** One video source of a unit (Period holds the start and end ones); source is its URL. */
interface Category {
    val source: String?
}
