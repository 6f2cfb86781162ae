/*
 * Signs a learner in, lets five minutes of use pass on the main looper, and renders three
 * completed, passed status states through the app's StateRenderer. It then waits for the rating
 * dialog, taps No, and taps Yes on the feedback offer that follows. Dialogs are found by tag
 * through the DialogBuilder from Koin. At the end, the test checks that the offer has closed and
 * that the key-value store counts one rating-dialog appearance.
 */
package app.feedback

import android.os.Looper
import androidx.fragment.app.DialogFragment
import app.course2.CompletionStatus
import app.course2.Result
import app.course2.SubmissionStatus
import app.maintabs.MainTabsFragment
import app.media.DialogBuilder
import app.media.StateRenderer
import app.media.StateRenderer.ViewState
import com.ixnolor.android.AppStart
import com.ixnolor.android.application.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * After enough completed units the app asks whether the learner enjoys it; "No" offers the feedback form.
 * The presenter's clock (System.currentTimeMillis) follows Robolectric's, so four minutes of use can pass at once.
 */
@Config(instrumentedPackages = ["app.feedback"])
class RatingPromptJobsTest : AppStart() {

    /**
     * A full-score, passed, completed result with no retries; all three renders hand on this same
     * object.
     */
    private val passed = object : Result {
        override val score: Float? = 100f
        override val timeSpent: Long? = 60L
        override val isPassed = true
        override val completionStatus: CompletionStatus? = CompletionStatus.completed
        override val reason: String? = null
        override val retries: Int? = 0
        override val message: String? = null
    }

    @Test
    fun threeCompletedUnitsBringTheRatingPromptAndNoOffersTheFeedbackForm() {
        val activity = start()
        activity.signIn("anna", "learn123")
        waitUntil { activity.screen() is MainTabsFragment }
        val koin = GlobalContext.get()
        val dialogs = koin.get<DialogBuilder>()
        // Five minutes is more than the four minutes of use the prompt waits for, so only the
        // completed units are still needed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5))

        // Each passed unit reaches the presenter as the player's result callback hands it on.
        repeat(3) {
            koin.get<StateRenderer>().render(ViewState.StatusState(SubmissionStatus.completed, passed))
            // Idling after each render lets each status state be handled before the next one
            // arrives.
            shadowOf(Looper.getMainLooper()).idle()
        }
        // Returns the lookup made before idling; the 200 ms advance on each poll is what lets
        // delayed dialog transactions run while waitUntil repeats it.
        fun shown(id: String) = dialogs.findById(id).also { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)) }
        waitUntil { shown("app_rating_dialog") != null }
        val prompt = (dialogs.findById("app_rating_dialog") as DialogFragment).requireView()
        // The dialog's view can exist before its buttons carry their text, so the label is waited
        // for separately.
        waitUntil { prompt.findText(activity.getString(R.string.dialog_action_no)) != null }
        prompt.tap(activity.getString(R.string.dialog_action_no))

        waitUntil { shown("app_rating_submit_feedback_dialog") != null }
        val offer = (dialogs.findById("app_rating_submit_feedback_dialog") as DialogFragment).requireView()
        waitUntil { offer.findText(activity.getString(R.string.dialog_action_yes)) != null }
        offer.tap(activity.getString(R.string.dialog_action_yes))
        waitUntil { shown("app_rating_submit_feedback_dialog") == null }
        // The store keeps the counter as a string, and "1" means the prompt was counted once.
        assertEquals("1", koin.get<app.storage.KeyValueStore>()["pref.app_rating_dialog_appearances"])
        activity.drawScreen()
    }
}
