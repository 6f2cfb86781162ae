/*
 * Applies event registration results to the sessions stored under each unit's section, inside a
 * write transaction. Each result names a unit (seats), an event and an action. For a full session,
 * the stored seat count is raised to capacity. Otherwise the user is registered to the named
 * session, taking a seat, and removed from any other session of that section they were registered
 * to.
 */
package app.courses

import com.ixnolor.android.core.platform.data.entities.generated.unit.ILTRegistrationJson
import converters.hasUnlimitedCapacity
import app.ilt.sessions.SessionItemModel.Companion.isRegistered
import app.course2.EventRegistrationWithError
import app.course2.RegistrationAction
import app.course2.SessionError
import io.realm.Realm
import app.util4.AppUtils.currentTimeSeconds

class IltRegistrationUpdate(
    val registrations: List<EventRegistrationWithError>,
    val repository: UnitRepository
) : (Realm) -> Unit {

    override fun invoke(realm: Realm) {
        for (registration in registrations) {
            val unitId = registration.seats
            val eventId = registration.event_id
            val action = registration.action

            // The action only decides whether the entry is processed; which session is joined or
            // left depends on event_id alone.
            if (unitId == null || eventId == null || action == null || action == RegistrationAction.unknown) continue

            val unit = with(repository) { realm.unitQueryById(unitId) }.findFirst() ?: continue

            val sessionFull = if (registration.isAllowed == false) {
                (registration.error?.errorCode ?: SessionError.unknown) == SessionError.session_full
            } else {
                false
            }

            // The session is full: show it as full locally
            if (sessionFull) {
                val section = unit.section
                if (section != null) {
                    val session = section.courses?.firstOrNull { it.id == eventId }
                    if (session != null && !session.hasUnlimitedCapacity()) {
                        // Raising count to capacity makes the session read as full: capacity 20
                        // with count 17 becomes 20. Sessions with unlimited capacity are left as
                        // they are.
                        session.count = session.capacity ?: 0
                    }
                }
                continue
            }

            val section = unit.section
            for (session in section?.courses ?: emptyList()) {
                if (session.id == eventId) {
                    // Register to the selected session if it has seats left
                    if (isRegistered(session)) continue
                    // With capacity 10, a count of 10 is full and the session is skipped, while a
                    // count of 9 becomes 10. A missing capacity counts as 0, so a limited session
                    // without one is always treated as full.
                    val isFull = if (!session.hasUnlimitedCapacity()) {
                        (session.count ?: 0) >= (session.capacity ?: 0)
                    } else {
                        false
                    }
                    if (isFull) continue
                    if (session.settings == null) {
                        session.settings = ILTRegistrationJson()
                    }
                    session.settings?.isEnabled = true
                    session.settings?.deadline = currentTimeSeconds().toLong()
                    session.count = (session.count ?: 0) + 1
                    continue
                }

                // Leave any other session the user was registered to
                if (!isRegistered(session)) continue
                session.settings?.isEnabled = false
                session.settings?.deadline = null
                val registered = session.count
                // A count of 0 or null is never decremented, so it can't go negative.
                if (registered != null && registered > 0) {
                    session.count = (session.count ?: 0) - 1
                }
            }
        }
    }
}
