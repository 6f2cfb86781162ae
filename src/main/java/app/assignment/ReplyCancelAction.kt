/*
 * Starts a video capture on the fragment and then emits a retry signal.
 */
package app.assignment

import kotlin.jvm.internal.Lambda

class ReplyCancelAction (
    private val fragment: UnitAssignmentFragment
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        fragment.captureVideo()
        fragment.retrySubject.onNext(Unit)
    }
}
