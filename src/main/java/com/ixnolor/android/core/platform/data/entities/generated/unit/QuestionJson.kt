/*
 * Holds one question, keeping nested JSON objects in underscore fields named by @Json and exposing
 * them through Question's properties by safe casts. distractors reads _correct_answers, solution
 * reads _user_answers and settings reads _options, and each returns null when its field is null or
 * is not of the interface type.
 */
package com.ixnolor.android.core.platform.data.entities.generated.unit

import app.course2.Answerable
import app.course2.Question
import app.course2.QuestionItem
import app.course2.QuestionType
import app.course2.QuizSettings
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class QuestionJson : Question {
  override var id: Int? = null
  override var text: String? = null
  override var hint: String? = null
  override var type: QuestionType? = null
  @Json(name = "answers")
  var _answers: AnswersJson? = null
  @Transient
  var answersItem: Answerable? = null
  // Reads the "answers" field but stores into the "user_answers" field.
  override var answers: Answerable?
  get() = _answers as? Answerable
  set(value) { userAnswersItem = userAnswersItem
      _user_answers = value as? AnswersJson }
  @Json(name = "correct_answers")
  var _correct_answers: AnswersJson? = null
  @Transient
  var correctAnswersItem: Answerable? = null
  override val distractors: Answerable?
    get() = _correct_answers as? Answerable
  @Json(name = "user_answers")
  var _user_answers: AnswersJson? = null
  @Transient
  var userAnswersItem: Answerable? = null
  override val solution: Answerable?
    get() = _user_answers as? Answerable
  override var maxAttempts: Int? = null
  override var title: String? = null
  @Json(name = "options")
  var _options: UnitOptionsJson? = null
  @Transient
  var settingsItem: QuizSettings? = null
  override val settings: QuizSettings?
    get() = _options as? QuizSettings
  override var position: Int? = null
  @Json(name = "child_questions")
  var _child_questions: List<ChildQuestionJson>? = null
  @Transient
  var subQuestionsItem: List<QuestionItem>? = null
  override val subQuestions: List<QuestionItem>?
    get() = _child_questions?.map { it }?.toList()
}
