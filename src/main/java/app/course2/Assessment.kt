/*
 * A submitted assessment: its input mode, attempts, question tree, status, linked assignment
 * content and modification time.
 */
package app.course2

interface Assessment {
    val inputMode: InputMode?
    val attempts: Int
    val duration: Long?
    val questions: List<QuestionNode>?
    val sortOrder: Int?
    val status: SubmissionStatus?
    val id: Int
    val content: AssignmentLink?
    val weight: Float?
    val path: String?
    val lastModified: Long
}
