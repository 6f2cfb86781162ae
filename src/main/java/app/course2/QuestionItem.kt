/*
 * A sub-question with every member of Question except title and subQuestions; answers is its only
 * var.
 */
package app.course2

interface QuestionItem {
    val type: QuestionType?
    val settings: QuizSettings?
    val hint: String?
    val distractors: Answerable?
    val id: Int?
    val maxAttempts: Int?
    val text: String?
    val solution: Answerable?
    var answers: Answerable?
    val position: Int?
}
