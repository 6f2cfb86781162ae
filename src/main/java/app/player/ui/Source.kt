/*
 * Declares loading a string stream for a course unit, plus two singleton failure types.
 */
package app.player.ui

import app.course2.CourseUnit
import io.reactivex.rxjava3.core.Observable

interface Source {
    sealed class Failure : Throwable() {
        object EmptyFailure : Failure()
        object TimeoutFailure : Failure()
    }

    fun load(unit: CourseUnit): Observable<String>
}
