/*
 * Pairs an AccessState with a navigate callback for the caller to run.
 */
package app.course.item

import app.course2.AccessState

data class UnitNavigationResult internal constructor(
    val accessStatus: AccessState,
    val navigate: () -> Unit,
)
