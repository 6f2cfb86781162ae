/*
 * Contract for a source of course summaries, whose returned list may be null.
 */
package app.learning

interface CourseCatalog {
    fun getCourses(): List<CourseSummary>?
}
