/*
 * Forwards each loaded course unit to the fragment's onTestLoaded.
 */
package app.test2

import app.course2.CourseUnit

class UnitUpdatedHandler(private val fragment: TestFragment) : (CourseUnit) -> Unit {
    override fun invoke(p1: CourseUnit) {
        fragment.onTestLoaded(p1)
    }
}
