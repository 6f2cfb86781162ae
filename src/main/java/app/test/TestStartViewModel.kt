/*
 * Prepares and launches a test or survey unit. startTest checks the unit and course held by
 * UnitState. It then takes one of three paths: navigate at once, navigate with a snapshot id, or
 * verify the password with useCase.fetchItem first. Failed checks are pushed to startResults for
 * the screen to show. requestStart flags the parent pager for a unit refresh and opens the TEST
 * screen. State keeps mutable screen settings, including the typed password.
 */
package app.test

import app.account.UnitSyncApi
import com.ixnolor.android.core.platform.data.entities.generated.unit.InitiateTestJson
import content.ContentClassifierResult
import app.content2.ContentClassifier
import app.course2.ContentKind
import app.course2.Gradable
import app.course2.PasswordStatus
import io.reactivex.rxjava3.subjects.PublishSubject
import app.core.util.ErrorReporter
import io.reactivex.rxjava3.core.Observable
import screen.BaseScreen
import screen.ScreenNavigator
import screens.ScreenType
import app.factory.ScreenWithIdsFactory
import app.task.TaskViewModel
import app.media.AttachmentController
import app.media.CameraCapture
import app.media.Sheet
import app.unit2.UnitState

public class TestStartViewModel(
	private val log: ErrorReporter,
	val router: ScreenNavigator,
	cameraAttachmentHelperFactory: AttachmentController.AttachmentControllerFactory,
	private val useCase: UnitSyncApi
) : UnitState() {
	public val state = State()
	public val cameraAttachmentHelper: AttachmentController =
		cameraAttachmentHelperFactory.create(
			CameraCapture.MediaKind.PHOTO,
		)

	public val startTest: TaskViewModel.Task<Unit, Boolean> = createTask {
		// With no unit or no course, the task emits nothing, so the caller gets neither true nor
		// false.
		val unit = this.unit ?: return@createTask Observable.empty()
		val course = this.progressTracker ?: return@createTask Observable.empty()
		// A unit that is neither a test nor a survey is refused with a warning and false.
		// requestStart is not reached.
		if (ContentClassifier.getContentType(unit) != ContentKind.test && ContentClassifier.getContentType(unit) != ContentKind.survey) {
			log.reportWarning("Attempted to start non-test unit.")
			return@createTask Observable.just(false)
		}
		// Units asking for a password or a snapshot go through the initiate request first.
		val needsVerification = unit.settings?.isLocked == true ||
			unit.settings?.isLocked == true ||
			unit.settings?.isExportable == true
		// Without a lock or export flag, the screen opens with a null request. requestStart turns
		// that into an InitiateTestJson holding only the unit id.
		if (!needsVerification) {
			requestStart(null)
			return@createTask Observable.just(true)
		}
		val initiateTest = InitiateTestJson()
		initiateTest.id = unit.id
		// Exportable units skip the server check. The camera helper's current attachment id,
		// possibly null, becomes test_evidence_id, and the screen opens immediately.
		if (unit.settings?.isExportable == true) {
			initiateTest.test_evidence_id = cameraAttachmentHelper.currentAttachment?.id
			requestStart(initiateTest)
			Observable.just(true)
		} else {
			// The unit's suffix is appended to the typed password. For example, password abc with
			// suffix 7 sends abc7. A missing suffix adds nothing.
			initiateTest.password = state.password + (unit.settings?.suffix ?: "")
			// A response without an error opens the screen and yields true. invalid_password_error
			// becomes WrongPassword and any other error becomes Error(response.error); both yield
			// false. A thrown error pushes Error(null) and yields false.
			this.useCase.fetchItem(initiateTest, course.id)
				.doOnNext { response -> if (response.error == null) requestStart(initiateTest) else startResults.onNext(if (response.error == PasswordStatus.invalid_password_error) ContentClassifierResult.WrongPassword else ContentClassifierResult.Error(response.error)) }
				.map { response -> response.error == null }
				.onErrorReturn { startResults.onNext(ContentClassifierResult.Error(null)); false }
		}
	}

	/**
	 * Only the password-check path emits here. Successful starts and the non-test refusal emit
	 * nothing.
	 */
	public val startResults = PublishSubject.create<ContentClassifierResult>()

	/**
	 * Disposes the task subscriptions and the camera helper created in the constructor.
	 */
	override public fun onCleared() {
		disposables.dispose()
		cameraAttachmentHelper.dispose()
	}

	public fun requestStart(request: Gradable?) {
		// Returns without navigating when either course or unit is missing.
		val course = this.progressTracker ?: return
		val unit = this.unit ?: return
		val holder = this.sessionHandle
		// If the session handle still holds a pager view model, its shouldRefreshUnit flag is set.
		if (holder != null) {
			val pager = holder.viewModel.get()
			if (pager != null) {
				pager.state.shouldRefreshUnit = true
			}
		}
		state.shouldAnimate = true
		router.show(
			BaseScreen(
				ScreenType.TEST,
				ScreenWithIdsFactory(course.id, unit.id, request ?: InitiateTestJson().also { it.id = unit.id }, this),
			),
		)
	}

	/**
	 * Mutable per-screen settings. password starts empty and is read by startTest when it builds
	 * the initiate request.
	 */
	public data class State(
		public var shouldAnimate: Boolean = true,
		public var hasPressedRetry: Boolean = false,
		public var descriptionSheet: Sheet.SheetState? = null,
		public var feedbackSheet: Sheet.SheetState? = null,
		public var password: String = "",
	)
}
