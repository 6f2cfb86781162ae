/*
 * A question whose distractors, solution and answers are Answerable sets. It has every member of
 * QuestionItem plus a title and a list of QuestionItem sub-questions, and answers is its only
 * mutable member.
 */
package app.course2

interface Question {
    val type: QuestionType?
    val settings: QuizSettings?
    val hint: String?
    val subQuestions: List<QuestionItem>?
    val distractors: Answerable?
    val id: Int?
    val title: String?
    val maxAttempts: Int?
    val text: String?
    val solution: Answerable?
    var answers: Answerable?
    val position: Int?
}
