/*
 * Pushes each emitted event list into the fragment's events adapter and redraws the whole list.
 */
package app.profile

import events.UserEventItem

internal class BadgesListConsumer(private val profile:ProfileFragment):
    Function1<List<UserEventItem>, Unit> {

    override fun invoke(list:List<UserEventItem>) {
        val adapter = profile.eventsAdapter
        adapter.items = list
        adapter.notifyDataSetChanged()
    }
}
