/*
 * Holds the answer set shown for a question. It is built lazily from the state's question answers
 * and cached until replaced. Setting the question stores the new set and emits the state's answer
 * fields on questionUpdates.
 */
package app.unit.answers

import app.course2.Answerable
import app.course2.AnswerField
import app.mapping.answer.toAnswerJson
import app.mapping.answers.toAnswersJson
import app.question3.QuestionFragmentState
import com.ixnolor.android.core.platform.data.entities.generated.unit.AnswerJson
import com.ixnolor.android.core.platform.data.entities.generated.unit.AnswersJson
import io.reactivex.rxjava3.subjects.PublishSubject

class AnswerViewModel : QuestionFragmentState() {
  val questionUpdates = PublishSubject.create<List<AnswerField>>()

  // Looks up the answer for each key, skipping keys that have no matching answer.
  fun findAnswersByKeys(keys: List<String>): List<AnswerJson> {
    val answers = state?.question?.answers?.answers ?: return emptyList()
    return keys.mapNotNull { key ->
      answers.firstOrNull { it.key == key }?.toAnswerJson()
    }
  }

  var answers: Answerable? = null

  override fun isSubmitted(): Boolean = false
  override var question: Answerable?
    get() {
      // The cached set is returned only while it is non-empty; otherwise a random set is built
      // from the state's answers, cached and returned. With no state answers the empty set is
      // cached, so it is rebuilt on the next read.
      return answers?.takeIf { it.answers.isNotEmpty() } ?: AnswersJson().apply {
        isRandom = true
        answers = state?.question?.answers?.toAnswersJson()?.answers ?: emptyList()
      }.also {
        answers = it
      }
    }
    set(value) {
      answers = value
      // This emits the state's answer fields, not the value just set, and an empty list when the
      // state has none.
      questionUpdates.onNext(state?.question?.answers?.answers ?: emptyList())
    }
}
