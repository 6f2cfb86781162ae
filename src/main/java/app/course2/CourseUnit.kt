/*
 * A course unit: its identity, content kind and type, completion status, availability, questions,
 * media and preview links, quiz settings and display flags. Only id and isLocked are non-nullable;
 * every other member may be null. Of all the members, only title, status, maxRetries, isLocked,
 * rating and fileSize are var, so those are the ones callers can change in place.
 */
package app.course2

interface CourseUnit {
    var title: String?
    val contentKind: ContentKind?
    val slug: String?
    var status: CompletionStatus?
    val options: Detailed?
    val availability: AccessInfo?
    val questions: List<Question>?
    var maxRetries: Int?
    val id: Int
    val mediaUrl: MediaLink?
    val index: Int?
    val uploadMode: UploadKind?
    val section: CourseGroup?
    val isEnabled: Boolean?
    val course: CourseBase?

    val version: Int?
    val sortOrder: Int?
    val level: Int?
    val period: Period?
    val contentType: ContentType?
    val minScore: Int?
    val settings: QuizSettings?
    var isLocked: Boolean
    val isPublished: Boolean?
    val isDownloadable: Boolean?
    var rating: Float?
    val coverUrl: String?
    val subtitle: String?
    val previewUrl: Previewable?
    val name: String?
    val isRequired: Boolean?
    val language: String?
    val isVisible: Boolean?
    val allQuestions: List<Question>?
    val isDraft: Boolean?
    var fileSize: Long?
    val isActive: Boolean?
    val author: String?
    val isFeatured: Boolean?
}
