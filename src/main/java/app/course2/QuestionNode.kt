/*
 * A tree node with an id, optional child nodes and optional answers, forming Assessment.questions.
 */
package app.course2

interface QuestionNode {
    val id: Int
    val children: List<QuestionNode>?
    val answers: Answerable?
}
