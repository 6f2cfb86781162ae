package app.player.ui

import app.course2.CourseUnit

interface Source {
    /**
     * Both failures are singletons, so match them by identity or with is.
     */
    sealed class Failure : Throwable() {
        object EmptyFailure : Failure()
        object TimeoutFailure : Failure()
    }

    fun load(unit: CourseUnit): hm.j_2<String>
}
