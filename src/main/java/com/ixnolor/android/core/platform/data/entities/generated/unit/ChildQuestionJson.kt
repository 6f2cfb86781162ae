/*
 * Holds one parsed quiz question: nested answer, correct-answer and user-answer objects, options,
 * and scalar fields, presented through the QuestionItem interface. Each interface property is a
 * getter over a stored field. The nested-object getters use safe casts that return null when the
 * stored object is missing or lacks the interface type. The Transient Item fields are left out of
 * Moshi serialization.
 */
package com.ixnolor.android.core.platform.data.entities.generated.unit

import app.course2.Answerable
import app.course2.QuestionItem
import app.course2.QuestionType
import app.course2.QuizSettings
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public class ChildQuestionJson : QuestionItem {
  @Json(name = "answers") @JvmField
  public var _answers: AnswersJson? = null

  @Transient @JvmField
  public var answersItem: Answerable? = null

  @Json(name = "correct_answers") @JvmField
  public var correctAnswers: AnswersJson? = null

  @Transient @JvmField
  public var correctAnswersItem: Answerable? = null

  @Json(name = "user_answers") @JvmField
  public var userAnswers: AnswersJson? = null

  @Transient @JvmField
  public var userAnswersItem: Answerable? = null

  @Json(name = "options") @JvmField
  public var options: UnitOptionsJson? = null

  @Transient @JvmField
  public var optionsItem: QuizSettings? = null

  public override var id: Int? = null

  public override var text: String? = null

  public var textSimplified: String? = null

  public override var type: QuestionType? = null

  public var userScore: Int? = null

  public var weight: Int? = null

  /**
   * position is derived from weight, so it follows any value parsed into or assigned to weight.
   */
  public override val position: Int?
    get() = weight

  public override var answers: Answerable? get() = this._answers as? Answerable
    set(value) {
    // The cached item is left unchanged; only the user answers are replaced.
    userAnswersItem = userAnswersItem
    // A value that is not an AnswersJson is stored as null.
    this.userAnswers = (value as? AnswersJson)
  }

  public override val settings: QuizSettings? get() = this.options as? QuizSettings

  public override val distractors: Answerable? get() = this.correctAnswers as? Answerable

  public override val hint: String? get() = textSimplified

  public override val maxAttempts: Int? get() = userScore

  public override val solution: Answerable? get() = this.userAnswers as? Answerable

}
