/*
 * Pushes each emitted badge list into the fragment's badges adapter and redraws the whole list.
 */
package app.profile

import app.badges.BadgeItemViewModel

internal class AchievementsListConsumer(private val profile:ProfileFragment):
    Function1<List<BadgeItemViewModel>, Unit> {
    
    override fun invoke(list:List<BadgeItemViewModel>) {
        val adapter = profile.badgesAdapter
        adapter.items = list
        adapter.notifyDataSetChanged()
    }
}
