/*
 * PascalCase content categories, read through CourseUnit.contentType alongside the lowercase
 * ContentKind.
 */
package app.course2

enum class ContentType {
    Unknown,
    Webpage,
    IFrame,
    Video,
    Audio,
    Test,
    Survey,
    Document,
    Unit,
    Vimeo,
    YouTube,
    Ilt,
    Scorm,
    Assignment,
    Image,
    Craft
}
