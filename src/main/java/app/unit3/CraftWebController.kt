/*
 * Hosts a WebView for a craft unit and turns the progress that page reports into a completion
 * status. The page calls updateCraftProgress through the "Android" JavaScript bridge. The JSON is
 * parsed and the status is worked out on the main thread. It is stored in session and pushed
 * through completionSubject only when it changes, then passed to the completion helper for
 * metrics. Setting unit also resets session.completionStatus from the unit's own status and emits
 * it.
 */
package app.unit3

import android.app.Application
import android.content.MutableContextWrapper
import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import android.webkit.WebView
import app.core.util.ErrorReporter
import app.course2.CourseUnit
import app.course2.Previewable
import app.course2.CompletionStatus as UnitStatus
import app.course2.Assessment as UnitUpdate
import io.reactivex.rxjava3.subjects.PublishSubject
import app.feedback.BaseAnswerState
import serialization.JsonParser
import app.media.EventSink as UnitCompletionHelper
import app.media.WebViewHost
import app.player.ui.TextProvider
import app.unit2.UnitState
import app.util4.AppUtils
import com.ixnolor.android.core.platform.data.entities.generated.unit.CraftExtraJson
import java.io.IOException
import org.koin.core.component.KoinComponent
import scheduling.SchedulerProvider

class CraftWebController(
		private val log: ErrorReporter,
		private val json: JsonParser,
		private val schedulers: SchedulerProvider,
		private val webViewUtil: WebViewHost,
		private val htmlConstants: TextProvider,
		application: Application,
		private val unitCompletionHelperFactory: UnitCompletionHelper.EventSinkFactory
) : UnitState(), KoinComponent {

	override var unit: CourseUnit? = null
		set(value) {
			field = value
			// A null unit counts as incomplete. For example, pending or unknown both map to
			// INCOMPLETE.
			session.completionStatus = when (value?.status ?: UnitStatus.incomplete) {
				UnitStatus.incomplete,
				UnitStatus.pending,
				UnitStatus.not_attempted,
				UnitStatus.unknown -> CraftWebController.CompletionStatus.INCOMPLETE
				UnitStatus.completed -> CraftWebController.CompletionStatus.COMPLETE
				UnitStatus.failed -> CraftWebController.CompletionStatus.FAILED
			}
			// Emits on every assignment, even when the status is unchanged.
			completionSubject.onNext(session.completionStatus)
		}

	/** The application, the web view's context while no activity is attached. */
	val appContext: Application = application

	/**
	 * The WebView is built on this wrapper, so its base context can be swapped without recreating
	 * the view. Its base context starts as the application.
	 */
	val session = State(
			contextWrapper = MutableContextWrapper(appContext)
	)

	/**
	 * Built once, on first use, from the unit set at that moment. If unit is still null then, the
	 * cached value stays null and no metrics are logged.
	 */
	private val completionHelper by lazy {
		unit?.let {
			unitCompletionHelperFactory.create(it.id, this::handleCompletion) {}
		}
	}

	private fun handleCompletion(update: UnitUpdate, outcome: UnitCompletionHelper.Outcome) {
		when (outcome) {
			is UnitCompletionHelper.Outcome.Failure -> {
			}
			is UnitCompletionHelper.Outcome.Success -> {
				outcome.value?.let {
					// A passed result resets the start time to now.
					if (it.isPassed) startTime = AppUtils.currentTimeSeconds()
				}
			}
		}
	}

	val completionSubject = PublishSubject.create<CompletionStatus>()

	init {
		// The page reports its progress through updateCraftProgress
		session.webView = WebView(session.contextWrapper).also {
			// Exposes this object's @JavascriptInterface methods to page script as window.Android.
			it.addJavascriptInterface(this, "Android")
		}
	}

	override fun onCleared() {
		disposables.dispose()
		// The steps after this only run when a WebView is still held.
		val webView = session.webView ?: return
		webViewUtil.reload(webView)
		session.webView = null
	}

	@JavascriptInterface
	@Throws(IOException::class)
	fun updateCraftProgress(jsonData: String?) {
		// Reports are ignored while no unit is set, and also when the data is null or does not
		// parse.
		unit?.apply {
			val unitId = id
			// Falls back to the current time when no start time is recorded.
			val startTime = startTime ?: AppUtils.currentTimeSeconds()
			jsonData?.let { data ->
				val craft = json.fromJson(data, CraftExtraJson::class.java)
				craft?.let {
					// Bridge calls arrive off the main thread, so state changes and emissions are
					// posted to the main looper.
					Handler(Looper.getMainLooper()).post {
					// A unit already completed or failed keeps that status. For example, if the
					// unit is completed and the page reports "failed", the result stays COMPLETE.
					val completionStatus = when(unit?.status) {
						UnitStatus.completed -> CompletionStatus.COMPLETE
						UnitStatus.failed -> CompletionStatus.FAILED
						else -> when (it.status) {
							"completed", "passed" -> {
								unit?.status = UnitStatus.completed
								CompletionStatus.COMPLETE
							}
							"failed" -> {
								unit?.status = UnitStatus.failed
								CompletionStatus.FAILED
							}
							else -> CompletionStatus.INCOMPLETE
						}
					}
					// Emits only on an actual change, unlike the unit setter.
					if (completionStatus != session.completionStatus) {
						session.completionStatus = completionStatus
						completionSubject.onNext(completionStatus)
					}
					// An empty cost map is passed for each report.
					val cost = emptyMap<String, Any>()
					completionHelper?.logMetric(unitId, it, startTime, cost)
					}
				}
			}
		}
	}

	data class RefreshParams(
			val unitInfo: UnitInfo,
			var reload: Boolean,
			var triggeredByUser: Boolean
	) : BaseAnswerState(reload, triggeredByUser)

	data class State(
			var unitInfo: UnitInfo? = null,
			var url: String? = null,
			var completionStatus: CompletionStatus = CompletionStatus.INCOMPLETE,
			var webView: WebView? = null,
			var contextWrapper: MutableContextWrapper
	)

	data class UnitInfo(
			val craft: Previewable?
	)

	enum class CompletionStatus {
		INCOMPLETE,
		COMPLETE,
		FAILED
	}
}
