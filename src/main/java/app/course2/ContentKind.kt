/*
 * Lowercase kinds of unit content, read through CourseUnit.contentKind. The companion holds a
 * constant marker string for deprecated Vimeo URLs.
 */
package app.course2

enum class ContentKind {
    unknown,
    webpage,
    iframe,
    iframe_online_only,
    video,
    audio,
    @Suppress("EnumEntryName")
    audio_legacy,
    test,
    survey,
    document,
    unit,
    vimeo,
    youtube,
    wistia,
    instructor,
    scorm,
    tincan,
    slideshare,
    prezi,
    google_doc,
    assignment,
    image,
    h5p,
    craft;

    companion object {
        const val VIMEO_DEPRECATED_URL : String = "deprecated"
    }
}
