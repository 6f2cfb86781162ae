package app.pelveto

import android.graphics.drawable.BitmapDrawable
import android.widget.CompoundButton
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.media3.common.C
import androidx.media3.common.MimeTypes
import androidx.media3.common.Player
import com.ixnolor.android.core.application.util.impl.AudioAndroidService
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ScrollView
import app.picker.PickerDialog
import app.solvefen.PdfEngineStandIn
import app.solvefen.SolveFenFragment
import app.valtebex.YoutubeUnitFragment
import app.webview.LocalWebViewClient
import com.google.android.material.tabs.TabLayout
import com.ixnolor.android.AppStart
import com.ixnolor.android.AppStart.Companion.all
import com.ixnolor.android.AppStart.Companion.findText
import com.ixnolor.android.AppStart.Companion.openUnitOf
import com.ixnolor.android.AppStart.Companion.tap
import com.ixnolor.android.application.R
import coursedetails.CourseDetailsFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowParcelFileDescriptor
import unit.UnitFragment

/** Media units: each opened from a learner's course details and completed, its file served by the stand-in. */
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
        activity.drawScreen()
    }

    @Test
    fun aVideoUnitPlaysItsDownloadedFileAndCompletesByItsTime() {
        val activity = openUnit("Moving Loads", "Bend the knees")
        val player = activity.shown<UnitFragment>().page<PelveToFragment>()
        // The clip is fetched from the stand-in, stored and read by media3: one second of Motion-JPEG video.
        waitUntil { player.getPlayer()?.duration == 1000L }
        assertEquals("video/mjpeg", player.getPlayer()!!.currentTracks.groups.single().getTrackFormat(0).sampleMimeType)
        // The unit offers playback speeds: the 1.5 option sets the player's speed.
        player.requireView().findViewById<View>(R.id.main_button).tap()
        player.requireView().findViewById<View>(R.id.speed_option_1_50).tap()
        assertEquals(1.5f, player.getPlayer()!!.playbackParameters.speed)
        waitUntil { status(110, 1100) == "completed" }
        activity.drawScreen()
    }

    @Test
    fun aVimeoUnitPlaysTheFileOfItsPlayerConfigAndCompletesByItsTime() {
        val activity = openUnit("Product Demos", "The new scanner", "noa" to "watch135")
        val player = activity.shown<UnitFragment>().page<PelveToFragment>()
        // The config the stand-in computed for video 76979871 names its file, which is played from there.
        waitUntil { player.getPlayer()?.duration == 1000L }
        assertEquals(true, player.getSourceUrl()?.endsWith("/media/76979871.wav"))
        waitUntil { status(84, 841, 9) == "completed" }
        activity.drawScreen()
    }

    @Test
    fun aYoutubeUnitLoadsItsPlayerPageAndCompletesByItsTime() {
        val activity = openUnit("Customer Calls", "Answering the phone")
        // Opened again once its content is stored: the stored video id is shown again.
        activity.shown<UnitFragment>().page<YoutubeUnitFragment>()
        activity.onBackPressedDispatcher.onBackPressed()
        activity.shown<CourseDetailsFragment>()
        activity.findViewById<TabLayout>(R.id.tabs).getTabAt(1)!!.select()
        activity.tap("Answering the phone")
        val page = activity.shown<UnitFragment>().page<YoutubeUnitFragment>()
        assertEquals("M7lc1UVf-VE", page.getSourceUrl())
        // Robolectric loads no page: the player page's start is reported to the web view's client here.
        waitUntil { page.viewModel.state.webView?.webViewClient is LocalWebViewClient }
        page.viewModel.state.webView!!.let { it.webViewClient.onPageStarted(it, null, null) }
        waitUntil { status(83, 831) == "completed" }
        activity.drawScreen()
    }

    @Test
    @Config(shadows = [PdfEngineStandIn::class, ShadowParcelFileDescriptor::class])
    fun aPdfDocumentUnitShowsThePagesOfItsDownloadedFileAndCompletesByItsTime() {
        val activity = openUnit("Safety Sheets", "Fire exits", "noa" to "watch135")
        val page = activity.shown<UnitFragment>().page<SolveFenFragment>()
        // The stand-in's document, stored as downloads/82/821.pdf: one page of 300 x 200 points, drawn at the screen's width.
        waitUntil { page.getState().started }
        val pages = ((page.requireView() as ViewGroup).getChildAt(1) as ScrollView).getChildAt(0) as ViewGroup
        val bitmap = ((pages.getChildAt(0) as ImageView).drawable as BitmapDrawable).bitmap
        assertEquals(listOf(1, 200 * bitmap.width / 300), listOf(pages.childCount, bitmap.height))
        waitUntil { status(82, 821, 9) == "completed" }
        activity.drawScreen()
    }

    @Test
    fun aVideoUnitWithCaptionsPlaysItsCaptionFileAsATextTrackTurnedOn() {
        val activity = openUnit("Site Induction", "Welcome on site")
        val player = activity.shown<UnitFragment>().page<PelveToFragment>()
        // The unit's caption file (the stand-in's WebVTT) is merged with the clip as a text track, which the page turns on.
        waitUntil { player.getPlayer()?.currentTracks?.groups.orEmpty().any { it.type == C.TRACK_TYPE_TEXT && it.isSelected } }
        val caption = player.getPlayer()!!.currentTracks.groups.single { it.type == C.TRACK_TYPE_TEXT && it.isSelected }.getTrackFormat(0)
        assertEquals(listOf(true, MimeTypes.TEXT_VTT), listOf(caption.id!!.endsWith(":caption_1"), caption.sampleMimeType))
        assertEquals(true, player.requireView().findViewById<CompoundButton>(R.id.button_subtitle).run { isShown && isChecked })
        activity.drawScreen()
    }

    @Test
    fun aSecondCaptionLanguageAndOffArePickedFromTheCaptionButton() {
        val activity = openUnit("Site Induction", "Welcome on site")
        val player = activity.shown<UnitFragment>().page<PelveToFragment>()
        // The caption tracks the player is asked to select (the one shown; none when off).
        fun shown() = player.getPlayer()?.trackSelectionParameters?.overrides?.values.orEmpty().filter { it.type == C.TRACK_TYPE_TEXT }
            .flatMap { o -> o.trackIndices.map { o.mediaTrackGroup.getFormat(it).id?.substringAfter(':') } }
        // The picker's rows: "Off", then the unit's caption languages in their order.
        fun pick(row: Int) {
            player.requireView().findViewById<View>(R.id.button_subtitle).performClick()
            fun rows() = activity.supportFragmentManager.fragments.firstOrNull { it is PickerDialog<*> }?.view?.findViewById<ViewGroup>(R.id.recycler_options)
            waitUntil { rows()?.childCount == 3 }
            rows()!!.getChildAt(row).performClick()
        }
        waitUntil { shown() == listOf("caption_1") }
        pick(2)
        waitUntil { shown() == listOf("caption_2") }
        pick(0)
        waitUntil { shown().isEmpty() }
        assertEquals(false, player.requireView().findViewById<CompoundButton>(R.id.button_subtitle).isChecked)
    }

    @Test
    fun anAudioUnitGoesOnPlayingThroughTheAudioServiceWhenTheAppGoesToTheBackground() {
        val app = launch()
        app.get().signIn("kai", "play246")
        app.get().openUnitOf("Site Induction", "Morning briefing")
        val page = app.get().shown<UnitFragment>().page<PelveToFragment>()
        waitUntil { page.getPlayer()?.playbackState == Player.STATE_READY }
        page.requireView().findViewById<View>(androidx.media3.ui.R.id.exo_play_pause).performClick()
        // The app goes to the background while the unit plays. The host's audio output takes the whole file at once, so
        // the process lifecycle's stop is reported here at once, not after its 700 ms (when the page would be at its end).
        app.pause().stop()
        (ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry).currentState = Lifecycle.State.CREATED
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedService
        assertEquals(listOf(AudioAndroidService::class.java.name, "Morning briefing", false),
            listOf(started.component?.className, started.getCharSequenceExtra("TITLE").toString(), page.getPlayer()!!.playWhenReady))
        // The system runs the service with that intent: its own player plays the unit's file to its end, in the foreground.
        val service = Robolectric.buildService(AudioAndroidService::class.java, started).create().startCommand(0, 1)
        waitUntil { service.get().binder!!.player.playbackState == Player.STATE_ENDED && shadowOf(service.get()).lastForegroundNotification != null }
        assertEquals(page.getSourceUrl(), service.get().binder!!.currentUri.toString())
        service.destroy()
        app.get().drawScreen()
    }
}
