/*
 * Converts ChildQuestionJson to and from JSON with Moshi's streaming reader and writer. fromJson
 * walks the object once and matches each key to an index in a fixed name list. It stores every
 * value in a local, with a flag showing the key was seen, and copies the flagged values into a new
 * instance only after endObject. toJson writes all ten keys in the same order as the name list.
 * Adapters for nested objects and scalar types come from the Moshi instance and are shared across
 * keys of the same type.
 */
package com.ixnolor.android.core.platform.data.entities.generated.unit

import app.course2.QuestionType

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class ChildQuestionJsonJsonAdapter(moshi: Moshi) : JsonAdapter<ChildQuestionJson>() {
  /**
   * selectName returns indices in this order, 0 for answers through 9 for weight, and the when
   * branches below rely on it, so reordering the list means renumbering them.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("answers", "correct_answers", "options", "user_answers", "id", "text",
      "text_simplified", "type", "user_score", "weight")

  /**
   * Reused for answers, correct_answers and user_answers, which all hold AnswersJson.
   */
  private val answersAdapter: JsonAdapter<AnswersJson?> =
      moshi.adapter(AnswersJson::class.java, emptySet(), "_answers")

  private val optionsAdapter: JsonAdapter<UnitOptionsJson?> =
      moshi.adapter(UnitOptionsJson::class.java, emptySet(), "_options")

  /**
   * A boxed Int adapter, so a JSON null is accepted; it also reads user_score and weight.
   */
  private val idAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "id")

  /**
   * Also reads text_simplified.
   */
  private val textAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "text")

  private val typeAdapter: JsonAdapter<QuestionType?> =
      moshi.adapter(QuestionType::class.java, emptySet(), "type")

  public override fun fromJson(reader: JsonReader): ChildQuestionJson {
    reader.beginObject()
    var _answers: AnswersJson? = null
    var _answers_set = false
    var _correct_answers: AnswersJson? = null
    var _correct_answers_set = false
    var _options: UnitOptionsJson? = null
    var _options_set = false
    var _user_answers: AnswersJson? = null
    var _user_answers_set = false
    var id: Int? = null
    var id_set = false
    var text: String? = null
    var text_set = false
    var textSimplified: String? = null
    var textSimplified_set = false
    var type: QuestionType? = null
    var type_set = false
    var userScore: Int? = null
    var userScore_set = false
    var weight: Int? = null
    var weight_set = false
    // A key repeated in the input is read again, and the last value wins.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          _answers = answersAdapter.fromJson(reader)
          _answers_set = true
        }
        1 -> {
          _correct_answers = answersAdapter.fromJson(reader)
          _correct_answers_set = true
        }
        2 -> {
          _options = optionsAdapter.fromJson(reader)
          _options_set = true
        }
        3 -> {
          _user_answers = answersAdapter.fromJson(reader)
          _user_answers_set = true
        }
        4 -> {
          id = idAdapter.fromJson(reader)
          id_set = true
        }
        5 -> {
          text = textAdapter.fromJson(reader)
          text_set = true
        }
        6 -> {
          textSimplified = textAdapter.fromJson(reader)
          textSimplified_set = true
        }
        7 -> {
          type = typeAdapter.fromJson(reader)
          type_set = true
        }
        8 -> {
          userScore = idAdapter.fromJson(reader)
          userScore_set = true
        }
        9 -> {
          weight = idAdapter.fromJson(reader)
          weight_set = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Consumes the closing brace so that an enclosing adapter can go on reading the next value.
    reader.endObject()
    // Every field defaults to null, so skipping an unflagged key gives the same value as assigning
    // null; for {"id":5} only id is set and the other nine stay null.
    return ChildQuestionJson().apply {
      if (_answers_set) {
          this._answers = _answers
      }
      if (_correct_answers_set) {
          this.correctAnswers = _correct_answers
      }
      if (_options_set) {
          this.options = _options
      }
      if (_user_answers_set) {
          this.userAnswers = _user_answers
      }
      if (id_set) {
          this.id = id
      }
      if (text_set) {
          this.text = text
      }
      if (textSimplified_set) {
          this.textSimplified = textSimplified
      }
      if (type_set) {
          this.type = type
      }
      if (userScore_set) {
          this.userScore = userScore
      }
      if (weight_set) {
          this.weight = weight
      }
    }
  }

  /**
   * Only the ten stored fields are written; the Transient Item fields and the derived interface
   * properties are not.
   */
  public override fun toJson(writer: JsonWriter, value: ChildQuestionJson?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("answers")
    answersAdapter.toJson(writer, value._answers)
    writer.name("correct_answers")
    answersAdapter.toJson(writer, value.correctAnswers)
    writer.name("options")
    optionsAdapter.toJson(writer, value.options)
    writer.name("user_answers")
    answersAdapter.toJson(writer, value.userAnswers)
    writer.name("id")
    idAdapter.toJson(writer, value.id)
    writer.name("text")
    textAdapter.toJson(writer, value.text)
    writer.name("text_simplified")
    textAdapter.toJson(writer, value.textSimplified)
    writer.name("type")
    typeAdapter.toJson(writer, value.type)
    writer.name("user_score")
    idAdapter.toJson(writer, value.userScore)
    writer.name("weight")
    idAdapter.toJson(writer, value.weight)
    writer.endObject()
  }

  /**
   * The number is only the builder's initial capacity.
   */
  public override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("ChildQuestionJson").append(')') }
}
