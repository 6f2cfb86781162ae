package app.pelveto

import com.google.android.material.tabs.TabLayout
import com.ixnolor.android.AppStart
import com.ixnolor.android.AppStart.Companion.openUnitOf
import com.ixnolor.android.AppStart.Companion.all
import com.ixnolor.android.AppStart.Companion.findText
import com.ixnolor.android.AppStart.Companion.tap
import com.ixnolor.android.application.R
import org.junit.Assert.assertEquals
import org.junit.Test
import unit.UnitFragment

/** Media units (issue 10): each opened from a learner's course details and completed, its file served by the stand-in. */
class MediaUnitJobsTest : AppStart() {

    /** Signs [user] (kai unless named) in and opens [unit] from the units tab of [course]. */
    private fun openUnit(course: String, unit: String, user: Pair<String, String> = "kai" to "play246") = start().apply {
        signIn(user.first, user.second)
        openUnitOf(course, unit)
    }

    /** The stand-in's completion status of kai's unit [unitId] in course [courseId]. */
    private fun status(courseId: Int, unitId: Int, userId: Int = 8) = server!!.state.let { it.unit(it.user(userId), courseId, unitId)["completion_status"] }

    /** The unit's own fragment in the player, once its view is there. */
    private inline fun <reified T> UnitFragment.page(): T {
        waitUntil { childFragmentManager.all().any { it is T && it.view != null } }
        return childFragmentManager.all().first { it is T } as T
    }

    @Test
    fun anAudioUnitPlaysItsDownloadedFileAndIsCompletedByItsCheckbox() {
        val activity = openUnit("Listening Skills", "A steady tone")
        val player = activity.shown<UnitFragment>().page<PelveToFragment>()
        // The tone is fetched from the stand-in, stored and played: one second long.
        waitUntil { player.getPlayer()?.duration == 1000L }
        activity.tap("Complete")
        waitUntil { status(81, 811) == "completed" }
    }

    @Test
    fun aVimeoUnitPlaysTheFileOfItsPlayerConfigAndCompletesByItsTime() {
        val activity = openUnit("Product Demos", "The new scanner", "noa" to "watch135")
        val player = activity.shown<UnitFragment>().page<PelveToFragment>()
        // The config the stand-in computed for video 76979871 names its file, which is played from there.
        waitUntil { player.getPlayer()?.duration == 1000L }
        assertEquals(true, player.getSourceUrl()?.endsWith("/media/76979871.wav"))
        waitUntil { status(84, 841, 9) == "completed" }
    }
}
