/*
 * Caps each event list at ProfileFragment.ACTIVITY_COUNT and emits it through the fragment's
 * eventsSource.
 */
package app.profile

import events.UserEventItem

class EventsConsumer(private val profile: ProfileFragment):
    Function1<List<UserEventItem>, Unit> {
    override fun invoke(events:List<UserEventItem>) {
        // With 25 events only the first 10 are emitted; shorter lists pass through whole.
        profile.eventsSource.onNext(events.take(ProfileFragment.ACTIVITY_COUNT))
    }
}
