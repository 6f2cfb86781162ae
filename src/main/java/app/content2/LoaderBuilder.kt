package app.content2

import app.course2.QuestionType

/**
 * The question types a quiz may hold to count as graded in modern mode: those the question views
 * render, with the Likert scale only in surveys.
 */
object LoaderBuilder {

    val defaultTypes: List<QuestionType> = listOf(
        QuestionType.MultipleOne,
        QuestionType.FreeText,
        QuestionType.ExtendedFreeText,
        QuestionType.DragAndDrop,
        QuestionType.Order,
        QuestionType.Match
    )

    val surveyTypes: List<QuestionType> = defaultTypes + QuestionType.LikertScale
}
