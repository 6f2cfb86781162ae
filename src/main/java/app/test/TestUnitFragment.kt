package app.test

import android.os.Bundle
import android.view.View
import androidx.core.widget.doAfterTextChanged
import app.content.ContentType
import app.account.UnitSyncApi
import app.content2.ContentClassifier
import app.core.util.DateTimeClock
import app.course2.CompletionStatus
import app.core.util.ErrorReporter
import app.media.CameraCapture
import app.rx.addToDisposables
import app.rx.asSafeFlow
import app.media.DialogBuilder
import app.unit2.UnitFragment
import com.ixnolor.android.application.R
import com.ixnolor.android.application.databinding.FragmentUnitTestBinding
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import io.reactivex.rxjava3.subjects.PublishSubject
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import unit.UnitBottomBar

/**
 * The start page of a test or survey unit: the unit's description and last score, a password
 * field when the test asks for one, a front-camera snapshot when it asks for evidence, and the
 * start button that runs TestStartViewModel.startTest (which opens the TEST screen); after a
 * submission, the report button (ReportSubmitter opens TEST_REPORT).
 */
class TestUnitFragment : UnitFragment(R.layout.fragment_unit_test) {

    val binding: FragmentUnitTestBinding by viewBinding(FragmentUnitTestBinding::bind)

    val viewModel: TestStartViewModel by viewModel()

    override fun getState(): TestStartViewModel = viewModel

    val logger: ErrorReporter by inject()
    private val useCase: UnitSyncApi by inject()
    val dialog: DialogBuilder by inject()

    /** Closes the unit (privacy notice's close, the retry button when nothing is left to retry). */
    @JvmField
    val closeEvents: PublishSubject<Unit> = PublishSubject.create()

    /** The unit asks for a password before it starts. */
    @JvmField
    var passwordRequired: Boolean = false

    /** The unit may be taken again. */
    @JvmField
    var retakeAvailable: Boolean = false

    /** The last score is shown (ErrorHandlerAdapter sets it when the grade reached the limit). */
    @JvmField
    var scoreVisible: Boolean = false

    val bottomBar: UnitBottomBar?
        get() = getQuestionView()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val unit = getState().unit
        // The same settings TestStartViewModel reads: a password (isLocked) and a snapshot (isExportable).
        passwordRequired = unit?.settings?.isLocked == true
        binding.groupPassword.visibility = if (passwordRequired) View.VISIBLE else View.GONE
        TextChangeHandler(this).invoke(EditorTextSource(getState())(Unit))
        binding.passwordInput.doAfterTextChanged { updateStartEnabled(it?.toString() ?: "") }
        // A finished attempt may be taken again when the test's retake rule allows it.
        retakeAvailable = unit != null && (unit.status == CompletionStatus.failed || unit.status == CompletionStatus.completed) &&
            ContentClassifier.canRetake(unit, false)
        binding.buttonRetry.visibility = if (canRetry()) View.VISIBLE else View.GONE
        // A required password comes before a retake: it is asked for again. Only when neither
        // applies is the unit closed.
        binding.buttonRetry.setOnClickListener {
            if (passwordRequired) {
                viewModel.state.hasPressedRetry = true
                binding.groupPassword.visibility = View.VISIBLE
                binding.buttonRetry.visibility = if (canRetry()) View.VISIBLE else View.GONE
                refreshStartButton()
                // Clears any password entered earlier.
                setPassword("")
            } else if (retakeAvailable) {
                viewModel.state.hasPressedRetry = true
                binding.buttonRetry.visibility = if (canRetry()) View.VISIBLE else View.GONE
                clearResults()
                refreshStartButton()
            } else {
                closeEvents.onNext(Unit)
            }
        }
        binding.buttonSnapshot.visibility = if (unit?.settings?.isExportable == true) View.VISIBLE else View.GONE
        binding.buttonSnapshot.setOnClickListener { CameraToggleHandler(this).invoke(true) }
        updateSnapshotVisibility()
        refreshStartButton()

        getState().cameraAttachmentHelper.updates.subscribeOnNext(AttachmentHandler(this)).addToDisposables(disposables)
        getState().startResults.subscribe(StartErrorHandler(this)).addToDisposables(disposables)
        // A test its score failed tells when, with the highest score its answers reach when that is below the pass mark
        // (else its score shows).
        val date = unit?.fileSize?.let { DateTimeClock().formatTime(it * 1000) }
        if (unit != null && unit.status == CompletionStatus.failed && date != null) {
            useCase.calculateProgress(unit, ContentClassifier.getSubmittedAnswers(unit)).map { maxScore ->
                val text = getString(R.string.test_abandoned_due_to_score, date)
                if (maxScore < (unit.sortOrder ?: 100)) text + "\n" + getString(R.string.test_maximum_score, maxScore) else text.also { scoreVisible = true }
            }.asSafeFlow().subscribeOnNext(ShowSubmissionHandler(this)).addToDisposables(disposables)
        }
        val startClicks = PublishSubject.create<Unit>()
        getState().startTest.run(startClicks.doOnNext(ShowProgressHandler(this)).asSafeFlow())
            .subscribe { setPasswordLoading(false) }
            .addToDisposables(disposables)
        binding.buttonStart.setOnClickListener { startClicks.onNext(Unit) }
        // A unit handed back with its questions (a submitted test, UnitResultCallback) has a report.
        binding.buttonReport.visibility = if (unit?.let { ContentClassifier.getChildrenOrEmpty(it) }.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.buttonReport.setOnClickListener { ReportSubmitter(getState()).invoke(Unit) }
    }

    override fun onDismiss() {
        dismissKeyboard()
    }

    fun canRetry(): Boolean = retakeAvailable

    fun setPassword(password: String) {
        getState().state.password = password
        binding.passwordInput.setText(password)
    }

    /** The start button is enabled once a required password is typed. */
    fun updateStartEnabled(password: String) {
        EditorTextSetter(getState())(password)
        refreshStartButton()
    }

    fun refreshStartButton() {
        binding.buttonStart.isEnabled = !passwordRequired || getState().state.password.isNotEmpty()
    }

    fun setPasswordLoading(loading: Boolean) {
        binding.progressPassword.visibility = if (loading) View.VISIBLE else View.GONE
        binding.buttonStart.isEnabled = !loading
    }

    fun showInfoText(text: String) {
        binding.textInfo.text = text
        binding.textInfo.visibility = View.VISIBLE
    }

    fun updateScore(animate: Boolean) {
        binding.textScore.visibility = if (scoreVisible) View.VISIBLE else View.GONE
    }

    fun clearResults() {
        scoreVisible = false
        binding.textInfo.visibility = View.GONE
        updateScore(false)
    }

    /** Opens the front camera for the test evidence photo. */
    fun requestCameraSnapshot() {
        getState().cameraAttachmentHelper.init(CameraCapture.CameraFacing.FRONT, ContentType.testevidence)
    }

    /** Shows the captured snapshot. */
    fun updateSnapshot() {
        val attachment = getState().cameraAttachmentHelper.currentAttachment
        binding.imageSnapshot.setImageURI(attachment?.uri)
        updateSnapshotVisibility()
    }

    fun updateSnapshotVisibility() {
        val hasSnapshot = getState().cameraAttachmentHelper.currentAttachment != null
        binding.imageSnapshot.visibility = if (hasSnapshot) View.VISIBLE else View.GONE
    }

    companion object
}
