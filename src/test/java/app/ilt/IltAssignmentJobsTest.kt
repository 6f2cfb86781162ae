/*
 * Drives the app through ILT session and assignment units as lena, user 3 on the test server, and
 * checks both the screens and the server's records. Helpers sign in and open a unit, wait for a
 * page fragment inside the player's UnitFragment, find a session row's button once it shows a
 * given label, and catch the next started activity. Most tests act through views or simulated
 * activity results, then poll lena's progress map until the reply's status reads "pending".
 * Permission grants and the recorder binding are set up before the unit opens wherever a test
 * needs them in place.
 */
package app.ilt

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Rect
import android.net.Uri
import android.provider.CalendarContract
import android.provider.MediaStore
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.assignment.AssignmentContentViewModel.EditingState
import app.assignment.UnitAssignmentFragment
import app.ilt.sessions.UnitIltFragment
import com.ixnolor.android.core.application.util.impl.RecorderAndroidService
import com.ixnolor.android.core.application.util.view.PlayerRecorderView
import com.ixnolor.android.core.application.util.view.PlayerRecorderView.Companion.formatPosition
import com.ixnolor.android.core.application.ui.questions.ExpandableHtmlView
import com.google.android.material.tabs.TabLayout
import com.ixnolor.android.AppStart
import com.ixnolor.android.AppStart.Companion.openUnitOf
import com.ixnolor.android.AppStart.Companion.findText
import com.ixnolor.android.AppStart.Companion.tap
import com.ixnolor.android.application.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity
import unit.UnitFragment
import java.io.File
import java.lang.ref.Reference
import java.time.Duration

/** ILT sessions and assignments in the player, against the server stand-in's course 90. */
class IltAssignmentJobsTest : AppStart() {

    /** Signs lena in and opens [unit] of [course] in the player. */
    private fun openUnit(unit: String, course: String = "Service Desk Basics"): FragmentActivity = start().apply {
        // Every test signs in as lena, which is why the progress and unit lookups below all use
        // user 3.
        signIn("lena", "read789")
        openUnitOf(course, unit)
    }

    /**
     * reified T lets the is-check run at runtime. The page fragment is added after the player
     * opens, so the helper waits until one has its view, and orEmpty covers the time before the
     * screen is a UnitFragment.
     */
    private inline fun <reified T> FragmentActivity.unitPage(): T {
        waitUntil { (screen() as? UnitFragment)?.childFragmentManager?.all().orEmpty().any { it is T && (it as androidx.fragment.app.Fragment).view != null } }
        return (screen() as UnitFragment).childFragmentManager.all().first { it is T } as T
    }

    /** The action button of the row of session [name], once the row shows [label] on it. */
    private fun RecyclerView.button(name: String, label: String): Button {
        // Only rows laid out as children are searched, so a row off screen gives null and the wait
        // keeps polling; titles match by contains.
        fun row() = (0 until childCount).map { getChildAt(it) }
            .firstOrNull { it.findViewById<TextView>(R.id.text_view_title).text.contains(name) }?.findViewById<Button>(R.id.button_action)
        // Waiting on the label lets callers chain clicks: after Register, the next call blocks
        // until the same button reads Join, which means the registration has gone through.
        waitUntil { row()?.text == label }
        return row()!!
    }

    /** Whether lena is registered in the unit's ILT event [index], as the stand-in tells. */
    private fun registered(index: Int) = ((server!!.state.unit(server!!.state.user(3), 90, 901)["ilt"] as Map<*, *>)["multisessions"] as List<*>)
        .let { ((it[index] as Map<*, *>)["registration"] as Map<*, *>)["registered"] == true }

    /**
     * Looks only at the first DialogFragment in the activity's own manager, and gives null while
     * none is shown or its view isn't made yet.
     */
    private fun dialog(activity: FragmentActivity) = activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().firstOrNull()?.view

    /** The next activity the app starts, once it has asked for one. */
    private fun started(activity: FragmentActivity): Intent {
        var intent: Intent? = null
        // nextStartedActivity removes the intent it returns, so the first non-null read is kept; a
        // second read would give the next intent or null.
        waitUntil { shadowOf(activity).nextStartedActivity.also { intent = it } != null }
        return intent!!
    }

    @Test
    fun iltSessionsRegisterJoinUnregisterAndAddToCalendar() {
        val activity = openUnit("Team days")
        val page = activity.unitPage<UnitIltFragment>()
        val list = page.requireView().findViewById<RecyclerView>(R.id.recycler_view_ilt)
        list.button("Welcome call", "Register").performClick()
        list.button("Welcome call", "Join").performClick()
        // Reads the first multisession of unit 901 in course 90 on the server.
        assertEquals(true, registered(0))
        val join = started(activity)
        // Comparing pairs checks the action and the URL in one assert.
        assertEquals(Intent.ACTION_VIEW to "https://meet.school.example/sd-kickoff", join.action to join.dataString)

        // The first Unregister is the row's button; the one tapped inside the dialog's view
        // confirms it.
        activity.tap("Unregister")
        waitUntil { dialog(activity)?.findText("Unregister from this session?") != null }
        dialog(activity)!!.tap("Unregister")
        // Waits until the row reads Register again, which shows the unregistration has gone
        // through.
        list.button("Welcome call", "Register")
        assertEquals(false, registered(0))

        list.button("At the desk", "Register").performClick()
        list.button("At the desk", "Add to calendar").performClick()
        assertEquals(true, registered(1))
        val calendar = started(activity)
        assertEquals(Intent.ACTION_INSERT to CalendarContract.Events.CONTENT_URI, calendar.action to calendar.data)
        // The begin time is compared in epoch milliseconds; a missing extra would read as the
        // default 0 and fail.
        assertEquals(1893542400000L, calendar.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0))
        assertEquals("Room 4", calendar.getStringExtra(CalendarContract.Events.EVENT_LOCATION))
        assertEquals("At the desk", calendar.getStringExtra(CalendarContract.Events.TITLE))
        activity.drawScreen()
    }

    @Test
    fun iltSessionRowShowsItsHtmlDescription() {
        // There is no assert: the test passes once the wait sees the description's text in the
        // list.
        val list = openUnit("Team days").unitPage<UnitIltFragment>().requireView().findViewById<RecyclerView>(R.id.recycler_view_ilt)
        waitUntil { list.findText("Bring your questions.") != null }
    }

    @Test
    fun assignmentTextReplyIsSentAndAwaitsReview() {
        val activity = openUnit("A calm answer", "Customer Replies")
        val page = activity.unitPage<UnitAssignmentFragment>().requireView()
        page.findViewById<View>(R.id.button_text).performClick()
        waitUntil { page.findViewById<View>(R.id.edit_text_your_answer).isShown }
        page.findViewById<EditText>(R.id.edit_text_your_answer).setText("I listen first, then I help.")
        // Idling lets text-change handling and posted UI work run before the Reply button is
        // expected.
        shadowOf(Looper.getMainLooper()).idle()
        waitUntil { activity.findViewById<View>(R.id.button_reply)?.isShown == true }
        // The answer box lies above the player's bars (Cancel / Reply, Previous / Next), where it can be seen.
        fun View.onScreen() = IntArray(2).also { getLocationOnScreen(it) }.let { Rect(it[0], it[1], it[0] + width, it[1] + height) }
        // Screen coordinates let views in different parents be compared; neither the bottom
        // toolbar nor the primary button may overlap the answer box.
        val bars = listOf(R.id.container_alternative_bottom_toolbar, R.id.primary_button).map { activity.findViewById<View>(it).onScreen() }
        assertTrue(bars.none { Rect.intersects(it, page.findViewById<View>(R.id.edit_text_your_answer).onScreen()) })
        activity.findViewById<View>(R.id.button_reply).performClick()
        // Progress is looked up by user 3 and unit 1000, and the wait below reads this map again
        // on every poll.
        val lena = server!!.state.progressOf(3, 1000)
        waitUntil { lena["status"] == "pending" }
        // A typed answer is recorded with reply type "textbox".
        assertEquals("I listen first, then I help." to "textbox", lena["reply"] to lena["reply_type"])
        activity.drawScreen()
    }
    @Test
    fun assignmentFileReplyIsUploadedAndSent() {
        val activity = openUnit("A packing list", "Delivery Notes")
        val page = activity.unitPage<UnitAssignmentFragment>().requireView()
        page.findViewById<View>(R.id.button_file).performClick()
        // Only the file's name is checked later; its content just makes the file non-empty.
        val picked = File.createTempFile("packing", ".pdf").apply { writeText("boxes, tape") }
        // Answers the pending file-picker request with RESULT_OK and the file's Uri, which is how
        // the picked file reaches the page.
        shadowOf(activity).apply { receiveResult(nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked))) }
        val lena = server!!.state.progressOf(3, 1002)
        waitUntil { lena["status"] == "pending" }
        assertEquals("file", lena["reply_type"])
        // The uploaded file's name must appear in the server's data for unit 1002 of course 102.
        assertTrue(server!!.state.unit(server!!.state.user(3), 102, 1002).toString().contains(picked.name))
        activity.drawScreen()
    }

    @Test
    fun assignmentPhotoReplyIsTakenUploadedAndSent() {
        // With CAMERA granted up front, the app does not ask for it, unlike
        // cameraPermissionIsAskedBeforeThePhoto.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val activity = openUnit("A tidy shelf", "Shelf Checks")
        activity.unitPage<UnitAssignmentFragment>().requireView().findViewById<View>(R.id.button_camera).performClick()
        waitUntil { activity.findViewById<View>(R.id.button_photo)?.isShown == true }
        activity.findViewById<View>(R.id.button_photo).performClick()
        var capture: Intent? = null
        // The intent is kept because nextStartedActivityForResult also removes what it returns.
        waitUntil { shadowOf(activity).nextStartedActivityForResult?.also { capture = it.intent } != null }
        // The app chooses the output Uri. The test writes a few bytes there, as the camera would,
        // before returning RESULT_OK, so the upload has a file to send.
        val photo = capture!!.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        activity.contentResolver.openOutputStream(photo)!!.use { it.write("shelf".toByteArray()) }
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, Intent())
        val lena = server!!.state.progressOf(3, 2000)
        waitUntil { lena["status"] == "pending" }
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE to "file", capture!!.action to lena["reply_type"])
        // The photo's last path segment must appear in the server's data for unit 2000 of course
        // 200.
        assertTrue(server!!.state.unit(server!!.state.user(3), 200, 2000).toString().contains(photo.lastPathSegment!!))
        activity.drawScreen()
    }

    @Test
    fun cameraVideoReplyShowsItsCameraState() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val activity = openUnit("A short note", "Shelf Checks")
        val page = activity.unitPage<UnitAssignmentFragment>()
        page.requireView().findViewById<View>(R.id.button_camera).performClick()
        waitUntil { activity.findViewById<View>(R.id.button_video)?.isShown == true }
        activity.findViewById<View>(R.id.button_video).performClick()
        waitUntil { shadowOf(activity).nextStartedActivityForResult?.intent?.action == MediaStore.ACTION_VIDEO_CAPTURE }
        // The video capture is never answered, so the page stays in the CAMERA editing state.
        waitUntil { page.state.contentState.editingState == EditingState.CAMERA }
        // In that state Cancel is visible and the permission group is hidden.
        assertTrue(page.getCancelButton()!!.visibility == View.VISIBLE && !page.binding.groupPermissions.isShown)
    }

    @Test
    fun cameraPermissionIsAskedBeforeThePhoto() {
        val activity = openUnit("A short note", "Shelf Checks")
        activity.unitPage<UnitAssignmentFragment>().requireView().findViewById<View>(R.id.button_camera).performClick()
        waitUntil { activity.findViewById<View>(R.id.button_photo)?.isShown == true }
        // CAMERA has not been granted here, so this tap asks for the permission instead of
        // starting the capture.
        activity.findViewById<View>(R.id.button_photo).performClick()
        var asked: ShadowActivity.PermissionsRequest? = null
        waitUntil { shadowOf(activity).lastRequestedPermission?.also { asked = it } != null }
        assertEquals(listOf(Manifest.permission.CAMERA), asked!!.requestedPermissions.toList())
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        // The request is answered by calling onRequestPermissionsResult directly after granting in
        // the shadow application; only then does the image capture start.
        activity.onRequestPermissionsResult(asked!!.requestCode, asked!!.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        waitUntil { shadowOf(activity).nextStartedActivityForResult?.intent?.action == MediaStore.ACTION_IMAGE_CAPTURE }
        activity.drawScreen()
    }

    @Test
    fun assignmentAudioReplyIsRecordedUploadedAndSent() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // Robolectric starts no bound service by itself: the app's recorder service is built here and handed to the binding.
        val service = Robolectric.buildService(RecorderAndroidService::class.java).create().get()
        val recorder = service.onBind(Intent()) as RecorderAndroidService.RecorderBinder
        // Registering the binder under the service's ComponentName makes the app's bindService
        // receive this instance.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, RecorderAndroidService::class.java), recorder)
        val activity = openUnit("A spoken answer", "Shelf Checks")
        val page = activity.unitPage<UnitAssignmentFragment>().requireView()
        page.findViewById<View>(R.id.button_audio).performClick()
        val record = page.findViewById<View>(R.id.button_action)
        waitUntil { record.isShown && record.isEnabled }
        record.performClick()
        // The reply is offered once the recording has reached its minimum length (5 s); replying stops the recording.
        waitUntil(30_000) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); activity.findViewById<View>(R.id.button_reply)?.isShown == true }
        activity.findViewById<View>(R.id.button_reply).performClick()
        assertEquals(1, recorder.state)
        Reference.reachabilityFence(service) // the binder holds its service weakly
        val lena = server!!.state.progressOf(3, 2001)
        waitUntil { lena["status"] == "pending" }
        assertEquals("file", lena["reply_type"])
        // The uploaded recording's name, containing "recording_", must appear in the server's data
        // for unit 2001.
        assertTrue(server!!.state.unit(server!!.state.user(3), 200, 2001).toString().contains("recording_"))
        // The recorder's clock reads minutes, seconds and hundredths: 61,050 ms is 01:01.05.
        assertEquals("01:01.05", page.findViewById<PlayerRecorderView>(R.id.player_recorder_view).formatPosition(61_050))
        activity.drawScreen()
    }

    @Test
    fun blankTextReplyIsNotSent() {
        val activity = openUnit("A short note", "Shelf Checks")
        activity.unitPage<UnitAssignmentFragment>().requireView().findViewById<View>(R.id.button_text).performClick()
        waitUntil { activity.findViewById<View>(R.id.button_reply)?.isShown == true }
        val reply = activity.findViewById<Button>(R.id.button_reply)
        reply.performClick()
        // A tap with no text only turns the button's label into a hint; nothing is sent.
        assertEquals("Enter an answer", reply.text.toString())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // After two seconds of looper time the label is back to Reply, and unit 2002 is still
        // not_attempted on the server.
        assertEquals("Reply" to "not_attempted", reply.text.toString() to server!!.state.progressOf(3, 2002)["status"])
        activity.drawScreen()
    }

    @Test
    fun instructorReplyIsShown() {
        val activity = openUnit("A late parcel", "Customer Replies")
        val page = activity.unitPage<UnitAssignmentFragment>().requireView()
        // "Failed" shows once the graded assignment has loaded.
        waitUntil { page.findText("Failed")?.isShown == true }
        // The assignment's text is a whole page (its style sheet first): the web view gets it, no text view shows it.
        val question = page.findViewById<ExpandableHtmlView>(R.id.web_view_question)
        // The whole page goes through loadDataWithBaseURL, and "@font-face" in the loaded data
        // shows that the style sheet came along with it.
        waitUntil { question.webView?.let { shadowOf(it).lastLoadDataWithBaseURL?.data?.contains("@font-face") } == true }
        // The web view must also be attached to a parent, not only created.
        assertEquals(ExpandableHtmlView.DisplayMode.WEB_VIEW to true, question.mode to (question.webView!!.parent != null))
        page.findViewById<View>(R.id.button_instructor_reply).performClick()
        // Lines are matched as one newline-joined string, so the heading, the grade written as
        // 40.0 and the comments must match exactly.
        waitUntil { activity.window.decorView.findText("Instructor's reply\nGrade: 40.0\nComments: Say sorry first, then tell when it arrives.") != null }
        activity.drawScreen()
    }
}
