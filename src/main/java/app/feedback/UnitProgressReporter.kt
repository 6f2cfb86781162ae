/*
 * Builds UnitUpdateJson records for submissions, results, steps and metrics, and sends each one as
 * a single-item list through UnitSyncApi. Every path starts with createUpdate, which sets the id,
 * courseId and timing, and ends with sendUpdate. sendUpdate fires onLogSent before subscribing and
 * passes the first result value, or the error, to callback. Instances come only from
 * UnitReporterFactory, because the constructor is private.
 */
package app.feedback

import app.account.UnitSyncApi
import app.core.util.ErrorReporter
import app.course2.InputMode
import app.course2.Assignment as ItemScorm
import app.course2.SubmissionStatus as ItemStatus
import app.course2.Assessment as ItemUpdate
import app.course2.Question
import app.course2.Answerable as QuestionAnswer
import app.course2.Stateful as TinCanAPI
import app.media.EventSink
import app.util4.AppUtils
import com.ixnolor.android.core.platform.data.entities.generated.unit.AnswersJson
import com.ixnolor.android.core.platform.data.entities.generated.unit.ExtraJson
import com.ixnolor.android.core.platform.data.entities.generated.unit.QuestionUpdateJson
import com.ixnolor.android.core.platform.data.entities.generated.unit.UnitUpdateJson
import io.reactivex.rxjava3.core.Observable
import org.koin.core.component.KoinComponent
import java.util.Locale

class UnitProgressReporter private constructor(
    private val errorReporter: ErrorReporter,
    private val itemLogger: UnitSyncApi,
    private val user: Int,
    private val callback: ((ItemUpdate, EventSink.Outcome) -> Unit)?,
    private val onLogSent: (() -> Unit)?
) : EventSink, KoinComponent {

    /**
     * Holds the shared error reporter and sync API and combines them with the user and callbacks
     * given on each create call.
     */
    class UnitReporterFactory(log: ErrorReporter, unitUseCase: UnitSyncApi) : EventSink.EventSinkFactory {

        private val errorReporter: ErrorReporter = log
        private val itemLogger: UnitSyncApi = unitUseCase

        override fun create(
            user: Int,
            callback: (ItemUpdate, EventSink.Outcome) -> Unit,
            onLogSent: () -> Unit
        ): EventSink {
            return UnitProgressReporter(errorReporter, itemLogger, user, callback, onLogSent)
        }
    }

    /**
     * totalTime is the current time minus startTime, both as returned by currentTimeSeconds; for
     * example, now 1000 and start 940 gives 60.
     */
    private fun createUpdate(itemId: Int, startTime: Int): ItemUpdate {
        val json = UnitUpdateJson()
        json.id = itemId
        // The reporter's user value is written as courseId.
        json.courseId = user
        val now = AppUtils.currentTimeSeconds()
        json.time = now.toLong()
        json.totalTime = (now - startTime).toLong()
        return json
    }

    private fun sendUpdate(update: ItemUpdate) {
        // Runs before the request, so it fires whether or not the send succeeds.
        onLogSent?.invoke()
        // Only the first value of the result map becomes the Success payload; an empty map gives
        // Success(null).
        itemLogger.invoke(listOf(update))
            .map<EventSink.Outcome> { results -> EventSink.Outcome.Success(results.values.firstOrNull()) }
            .flatMap { outcome -> Observable.just(outcome) }
            .subscribe(
                { outcome -> callback?.invoke(update, outcome) },
                { error ->
                    errorReporter.reportException(error, "Failed to send unit update")
                    // Errors are reported and also passed to callback as a Failure.
                    callback?.invoke(update, EventSink.Outcome.Failure(error))
                }
            )
    }

    override fun logEvent(
        unitId: Int,
        type: InputMode,
        reply: String?,
        attachmentId: Int?,
        trackingData: Map<String, Any>
    ) {
        // A submission needs a reply or an attachment; without either, only a debug report is
        // made, and neither onLogSent nor callback runs.
        if (reply == null && attachmentId == null) {
            errorReporter.reportDebug("Assignment submission failed: both `reply` and `attachment_id` are nil.")
            return
        }
        // The start time is now, so totalTime comes out at about zero for submissions.
        val update = createUpdate(unitId, AppUtils.currentTimeSeconds())
        // The cast depends on createUpdate always returning a UnitUpdateJson.
        val json = update as UnitUpdateJson
        json.replyType = type
        json.reply = reply
        json.attachmentId = attachmentId
        sendUpdate(update)
    }

    override fun logResult(
        itemId: Int,
        startTime: Int,
        status: ItemStatus,
        completed: Boolean,
        score: Float?,
        questions: List<Question>?,
        answers: List<QuestionAnswer>?,
        tracking: Map<String, Any>?,
        scormParams: ItemScorm?,
        craftParams: TinCanAPI?
    ) {
        val update = createUpdate(itemId, startTime)
        val json = update as UnitUpdateJson
        json.status = status
        // A missing score is sent as 100.
        json.score = score ?: 100.0f
        if (scormParams != null) {
            json.extra = ExtraJson()
            (json.extra as ExtraJson?)?.scormExtraView = scormParams
        }
        // When both extras are given, this new ExtraJson replaces the one set above, so only
        // craftExtraView is sent.
        if (craftParams != null) {
            json.extra = ExtraJson()
            (json.extra as ExtraJson?)?.craftExtraView = craftParams
        }
        // Questions are paired with answers by position; for example, 3 questions and 2 answers
        // produce 2 entries, and answers beyond the question count are ignored.
        if (answers != null && questions != null) {
            val questionJsons = ArrayList<QuestionUpdateJson>()
            val size = answers.size
            var index = 0
            for (question in questions) {
                if (index >= size) {
                    break
                }
                val qJson = QuestionUpdateJson()
                // A question without an id is sent with id 0.
                qJson.id = question.id ?: 0
                qJson.answersJson = toAnswersJson(answers[index])
                // Children are taken from the converted answers and nested only one level deep;
                // each child's childAnswers is null.
                val children = qJson.answersJson?.children.orEmpty()
                val childJsons = ArrayList<QuestionUpdateJson>(children.size)
                for (child in children) {
                    val childJson = QuestionUpdateJson()
                    childJson.id = child.id
                    val childAnswers = child.answers
                    childJson.answersJson = if (childAnswers != null) toAnswersJson(childAnswers) else null
                    childJson.childAnswers = null
                    childJsons.add(childJson)
                }
                qJson.childAnswers = childJsons
                questionJsons.add(qJson)
                index++
            }
            json._questions = questionJsons
        }
        sendUpdate(update)
    }

    /**
     * The subtitle is compared case-insensitively: "completed" and "passed" give completed,
     * "failed" gives failed, and anything else, including null, gives unknown. No score is passed,
     * so logResult sends 100.
     */
    override fun logStep(stepId: Int, scormExtra: ItemScorm, stepStartTime: Int, trackingData: Map<String, Any>) {
        val status = scormExtra.subtitle?.lowercase(Locale.ROOT)
        val itemStatus = if (status == "completed") {
            ItemStatus.completed
        } else if (status == "failed") {
            ItemStatus.failed
        } else if (status == "passed") {
            ItemStatus.completed
        } else {
            ItemStatus.unknown
        }
        logResult(
            stepId,
            stepStartTime,
            itemStatus,
            false,
            null,
            tracking = trackingData,
            scormParams = scormExtra
        )
    }

    /**
     * Only a title of "completed", in any case, gives completed; every other title gives unknown.
     */
    override fun logMetric(metricId: Int, craft: TinCanAPI, metricStartTime: Int, trackingData: Map<String, Any>) {
        val state = craft.title?.lowercase(Locale.ROOT)
        val itemStatus = if (state == "completed") {
            ItemStatus.completed
        } else {
            ItemStatus.unknown
        }
        logResult(
            metricId,
            metricStartTime,
            itemStatus,
            false,
            null,
            tracking = trackingData,
            craftParams = craft
        )
    }

    /** The answers as the update's JSON form; an answer set already in that form is sent as it is. */
    private fun toAnswersJson(answers: QuestionAnswer): AnswersJson =
        answers as? AnswersJson ?: AnswersJson().also {
            // Only order and isRandom are copied into the new AnswersJson.
            it.order = answers.order
            it.isRandom = answers.isRandom
        }
}
