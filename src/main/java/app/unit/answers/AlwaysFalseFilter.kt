/*
 * A predicate on answer field lists that rejects every list; the shared instance can be reused
 * instead of creating new ones.
 */
package app.unit.answers

import app.course2.AnswerField

internal class AlwaysFalseFilter : Function1<List<AnswerField>, Boolean> {
  override fun invoke(p1: List<AnswerField>): Boolean = false

  companion object {
    val instance: Function1<List<AnswerField>, Boolean> = AlwaysFalseFilter()
  }
}
