package app.test

import app.account.UnitSyncApi
import com.ixnolor.android.core.platform.data.entities.generated.unit.InitiateTestJson
import content.ContentClassifierResult
import content.classify
import eventbus.EventEmitter
import app.core.util.ErrorReporter
import io.reactivex.rxjava3.core.Observable
import navigation.Screen
import screen.ScreenNavigator
import screens.ScreenType
import screens.TestScreenArgs
import app.task.TaskViewModel
import app.media.AttachmentController
import app.media.CameraCapture
import animation.evaluators.Sheets
import unit.TestStartRequest
import app.unit.UnitType
import app.unit2.UnitState

public class TestStartViewModel(
	private val log: ErrorReporter,
	private val router: ScreenNavigator,
	cameraAttachmentHelperFactory: AttachmentController.Factory,
	private val useCase: UnitSyncApi
) : UnitState() {
	public val state = State()
	public val cameraAttachmentHelper: AttachmentController =
		cameraAttachmentHelperFactory.create(
			CameraCapture.CaptureType.PHOTO,
		)

	/**
	 * If unit or course is unset, the task returns early before any type check or request.
	 */
	public val startTest: TaskViewModel.Task<Unit, Boolean> = createTask {
		val unit = this.unit ?: return@createTask Observable.empty()
		val course = this.course ?: return@createTask Observable.empty()
		// Only test and survey units may start; any other unit is logged and yields false.
		if (unit.classify() != UnitType.test && unit.classify() != UnitType.survey) {
			log.warning("Attempted to start non-test unit.")
			return@createTask Observable.just(false)
		}
		// Units asking for a password or a snapshot go through the initiate request first.
		val needsVerification = unit.requiresPassword() == true ||
			unit.options()?.hasPassword() == true ||
			unit.options()?.requiresSnapshot() == true
		// Units needing no verification navigate straight away with a null request.
		if (!needsVerification) {
			requestStart(null)
			return@createTask Observable.just(true)
		}
		val initiateTest = InitiateTestJson()
		initiateTest.id = unit.id
		// The snapshot check comes first, so a unit needing both a snapshot and a password sends
		// only the evidence id and no password.
		if (unit.options()?.requiresSnapshot() == true) {
			// The evidence id is null when nothing has been captured.
			initiateTest.testEvidenceId = cameraAttachmentHelper.getAttachment()?.id
			requestStart(initiateTest)
			Observable.just(true)
		} else {
			// The password is the typed text plus the unit's suffix, so "abc" with suffix "-x"
			// sends "abc-x"; no suffix adds nothing.
			initiateTest.password = state.password + (unit.options()?.passwordSuffix() ?: "")
			this.useCase.startTest(initiateTest, course.id)
				.doOnNext { response -> requestStart(response) }
				.map { response -> response != null }
		}
	}

	public val startResults = EventEmitter<ContentClassifierResult>()

	/**
	 * Disposes the task subscriptions and the camera helper this model created.
	 */
	override public fun onCleared() {
		disposables.dispose()
		cameraAttachmentHelper.dispose()
	}

	/**
	 * Returns silently when course or unit is unset, so nothing navigates.
	 */
	public fun requestStart(request: TestStartRequest?) {
		val course = this.course ?: return
		val unit = this.unit ?: return
		val holder = this.pagerHolder
		if (holder != null) {
			val pager = holder.fragmentRef.get()
			if (pager != null) {
				// Marks the pager as navigating before the route change, but only while its
				// fragment is still alive.
				pager.navigationState.isNavigating = true
			}
		}
		state.shouldAnimate = true
		router.navigate(
			Screen(
				ScreenType.TEST,
				TestScreenArgs(course.id, unit.id, request, this),
			),
		)
	}

	public data class State(
		public var shouldAnimate: Boolean = true,
		public var hasPressedRetry: Boolean = false,
		public var descriptionSheet: Sheets.SheetState? = null,
		public var feedbackSheet: Sheets.SheetState? = null,
		public var password: String = "",
	)
}
