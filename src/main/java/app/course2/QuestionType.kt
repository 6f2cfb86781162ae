/*
 * Question formats, read through Question.type and QuestionItem.type.
 */
package app.course2

enum class QuestionType {
    MultipleOne,
    Match,
    FreeText,
    ExtendedFreeText,
    DragAndDrop,
    Order,
    Random,
    LikertScale;
}
