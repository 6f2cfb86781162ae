/*
 * Resolves the keys of the current question's answers to answer JSON. A null key counts as an
 * empty string, and no question means no keys.
 */
package app.unit.answers

import com.ixnolor.android.core.platform.data.entities.generated.unit.AnswerJson

internal class AnswerKeysCollector(private val answers: AnswerViewModel) : Function1<Unit, List<AnswerJson>> {
  override fun invoke(unit: Unit): List<AnswerJson> {
    return answers.findAnswersByKeys(answers.question?.answers.orEmpty().map { it.key.orEmpty() })
  }
}
