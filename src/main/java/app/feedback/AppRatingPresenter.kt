package app.feedback

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.account.UnitApi
import app.config.AppConfig
import app.content2.ContentClassifier
import app.core.util.AppLogger
import app.course2.ContentKind
import app.course2.SubmissionStatus
import app.course2.UploadKind
import app.media.DialogBuilder
import app.media.StateRenderer
import app.media.StateRenderer.ViewState
import app.storage.KeyValueStore
import util.postOnMainThread
import com.ixnolor.android.core.platform.util.EventBus
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

/**
 * Class to handle Application rating dialog runtime behavior
 */
class AppRatingPresenter(
        internal val dialogPresenter: DialogBuilder,
        private val appConfig: AppConfig,
        internal val keyValueStore: KeyValueStore,
        private val crashLog : AppLogger,
        private val unitListUseCase: UnitApi,
        eventBus: EventBus
): StateRenderer {

    /** Holds the single [WeakReference] instance of [AppCompatActivity] **/
    internal var activityRef = WeakReference<AppCompatActivity?>(null)

    /** Holds the time the first activity was attached **/
    private var firstSeenTime: Long? = null

    /**
     * Holds the score accumulated from the received states.
     * A score of 15.0 or above makes the rating dialog eligible.
     */
    internal var currentScore = 0.0F

    /** Set through [setVisible]; the dialog is not shown while it is true. */
    private var isDialogSuppressed = false

    /** Set through [setLoading]; the dialog is not shown while it is true. */
    private var isSessionSuppressed = false

    /**
     * The reset is posted to the main thread, where every other write to the score happens.
     */
    init {
        // Resets the score when the user signs out
        eventBus.register("com.epignosishq.action.USER_SESSION.SIGN_OUT") {
            postOnMainThread {
                currentScore = 0.0f
            }
        }
    }

    /**
     * Updates the session suppression flag on the main thread and, if nothing suppresses
     * the dialog, checks whether it should be shown.
     */
    override fun setLoading(loading: Boolean) {
        // All flag and score writes run on the main thread, so the checks see one consistent
        // state.
        postOnMainThread {
            isSessionSuppressed = loading
            if (isNotSuppressed()) {
                maybeShowRatingDialog(currentScore)
            }
        }
    }

    /**
     * Updates the dialog suppression flag on the main thread and, if nothing suppresses
     * the dialog, checks whether it should be shown.
     */
    override fun setVisible(visible: Boolean) {
        postOnMainThread {
            isDialogSuppressed = visible
            if (isNotSuppressed()) {
                maybeShowRatingDialog(currentScore)
            }
        }
    }

    /** Sets the current activity instance as weak reference and records the first time one was set. */
    override fun showDialog(activity: AppCompatActivity) {
        // Held weakly so a finished activity is not kept alive. If it has been collected, no
        // dialog is shown.
        activityRef = WeakReference(activity)
        // Set only once. Later activities do not move the start of the active time.
        if (firstSeenTime == null) {
            firstSeenTime = System.currentTimeMillis()
        }
    }


    /**
     * Scores the given state and, for a non-zero score, adds it to the current score on the main thread
     * and checks whether the dialog should be shown.
     */
    override fun render(state: ViewState) {
        // A scorm or assignment with question upload scores 2.0 + 1.5 = 3.5, and other content
        // scores 1.0. Completed adds 5.0 and failed subtracts 5.0. A disabled source scores 0.
        // Three completed states reach 15.0.
        val rating = when (state) {
            is ViewState.ContentState -> {
                if (state.source != null && state.content != null) {
                    when (ContentClassifier.getContentType(state.content)) {
                        ContentKind.scorm, ContentKind.assignment -> {
                            2.0f
                        }
                        else -> {
                            1.0F
                        }
                    } + if (state.content.uploadMode == UploadKind.question) {
                        1.5F
                    } else 0.0F
                } else 0.0F
            }
            is ViewState.StatusState -> {
                if (state.source != null) {
                    when (state.status) {
                        SubmissionStatus.unknown -> {
                            0.0F
                        }
                        SubmissionStatus.completed -> {
                            5.0F
                        }
                        SubmissionStatus.failed -> {
                            -5.0F
                        }
                    }
                } else 0.0F
            }
        }

        // A zero rating skips both the post and the check.
        if (rating != 0.0f) {
            val result = currentScore + rating
            postOnMainThread(RatingUpdater(this, result))
        }

    }

    /**
     * Shows the rating dialog in the current activity when the score reaches 15.0, enough time has passed
     * since the last appearance and since the first activity was attached, and the feature is enabled.
     */
    internal fun maybeShowRatingDialog(currentScore: Float) {
        val firstTime = firstSeenTime
        // With no activity attached yet, active time is 0, so the minimum-active check fails.
        val activeTime = if (firstTime != null) {
            System.currentTimeMillis() - firstTime
        } else 0L

        val mayShowMoreOften = if (currentScore >= 15.0F) {
            val now = System.currentTimeMillis()
            // Time of the last appearance of the dialog
            val lastTime = keyValueStore.getString("pref.app_rating_dialog_last_appearance")?.toLongOrNull()
            // If no last appearance is stored, or it is not a number, the dialog may appear.
            lastTime
                ?.let {
                    // Number of times the dialog has been shown
                    val count = keyValueStore.getString("pref.app_rating_dialog_appearances")?.toLongOrNull() ?: 0L
                    // After 3 earlier appearances, the first argument is 3 × 2 + 90 = 96 days and
                    // the second is 30 days. The result is added to the last appearance time.
                    now >= (count * appearanceIntervalMillis + appearanceWindowMillis).coerceAtLeast(backoffMillis) + it
                }
                ?: true
        } else {
            false
        }
        if (mayShowMoreOften) {
            // The first activity must have been attached more than 4 minutes ago.
            val canShowPrompt = activeTime > minActiveMillis
                    && unitListUseCase.isSyncing()
                    && appConfig.enabled
                    && isNotSuppressed()
            if (canShowPrompt) {
                activityRef.get()?.let { hostingActivity ->
                    val packageName = hostingActivity.getString(com.ixnolor.android.application.R.string.app_name_talent)
                    // The score at this moment is the one passed to the dialog, even if it changes
                    // before the coroutine runs.
                    val score = this.currentScore
                    hostingActivity.lifecycleScope.launch {
                        showAppRatingDialog(this@AppRatingPresenter, hostingActivity, packageName, score)
                    }
                }
            }
        }

    }

    /** Tracks the rating prompt's answers and opens the feedback form. */
    internal val feedbackTracker = FeedbackTracker()

    /** Asked again when the delayed dialog is about to appear. */
    internal fun canShowRatingDialog() = isNotSuppressed()

    /** Checks that neither suppression flag is set **/
    private fun isNotSuppressed(): Boolean =
        !isSessionSuppressed && !isDialogSuppressed

    companion object {

        /** Two seconds in milliseconds **/
        internal val initialDelayMillis: Long = TimeUnit.SECONDS.toMillis(2)

        /** Base delay after the last appearance before the dialog may appear again **/
        private val appearanceWindowMillis: Long = TimeUnit.DAYS.toMillis(90)

        /** Delay added for every previous appearance of the dialog **/
        private val appearanceIntervalMillis: Long = TimeUnit.DAYS.toMillis(2)

        /** Bound applied to the delay between appearances **/
        private val backoffMillis: Long = TimeUnit.DAYS.toMillis(30)

        /** Time that must pass after the first activity was attached **/
        private val minActiveMillis = TimeUnit.MINUTES.toMillis(4)
    }
}
