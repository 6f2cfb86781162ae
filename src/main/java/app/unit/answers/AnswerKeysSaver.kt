/*
 * Resolves the keys to answers and stores them on the view model as a new random answer set, then
 * returns the same list. Unknown keys are dropped, so three keys with one unmatched give a set of
 * two.
 */
package app.unit.answers

import com.ixnolor.android.core.platform.data.entities.generated.unit.AnswerJson
import com.ixnolor.android.core.platform.data.entities.generated.unit.AnswersJson

internal class AnswerKeysSaver(private val answers: AnswerViewModel) : Function1<List<String>, List<AnswerJson>> {
  override fun invoke(keys: List<String>): List<AnswerJson> {
    val answerJsons = answers.findAnswersByKeys(keys)
    answers.answers = AnswersJson().apply {
      isRandom = true
      answers = answerJsons
    }
    return answerJsons
  }
}
