/*
 * Lists the possible outcomes of an access check as a sealed hierarchy, so a `when` over
 * AccessState can be exhaustive without an else branch. Most outcomes are singleton objects. The
 * data classes carry the details behind an outcome: nested lists of prerequisite slots, delayed
 * availability info, or an AccessWindow for a pending or expired course.
 */
package app.course2

import app.course.progress.AccessWindow

sealed class AccessState {
    object AccessGranted : AccessState()
    object AccessLocked : AccessState()
    data class AccessDeniedPrerequisitesRule(
        val prerequisites: List<List<Slot>>
    ) : AccessState()
    data class AccessDeniedDelayedAvailability(
        val delayAvailability: AccessInfo?
    ) : AccessState()
    object AccessNotStarted : AccessState()

    data class CourseAccessPendingStart(val availability: AccessWindow?) : AccessState()
    object AccessReadOnly : AccessState()
    object AccessSuspended : AccessState()
    object AccessNoSubscription : AccessState()
    object AccessPaused : AccessState()
    object AccessExpiredTrial : AccessState()
    data class CourseAccessExpired(val availability: AccessWindow?) : AccessState()
    object AccessEnded : AccessState()
    object AccessRevoked : AccessState()
    object AccessOutsideWindow : AccessState()
}
