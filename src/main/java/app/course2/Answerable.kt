/*
 * A list of answers with ordering, randomisation and child branches; findAnswerByKey casts it to
 * AnswersJson.
 */
package app.course2

interface Answerable {
    var order: List<Int?>?
    val isRandom: Boolean
    val children: List<Branch?>?
    var answers: List<AnswerField>
}
