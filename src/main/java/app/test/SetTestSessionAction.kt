/*
 * Stores the given course unit on the fragment's state when invoked. It takes no input.
 */
package app.test

import app.course2.CourseUnit

class SetTestSessionAction(
  private val fragment: TestUnitFragment,
  private val unit: CourseUnit
) : () -> Unit {

  override operator fun invoke() {
    this.fragment.getState().unit = this.unit
  }
}
