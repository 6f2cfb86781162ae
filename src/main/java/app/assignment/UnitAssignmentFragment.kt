/*
 * Shows an assignment question and lets the learner reply by text, file, camera or audio. It also
 * shows the status of a stored answer and the instructor's grade in bottom sheets. onViewCreated
 * turns button clicks and the fragment's subjects into Rx streams: a merged stream of editing
 * states, a combined submit-enabled check and an upload pipeline, each observed through a
 * WeakReference to the fragment. Sheet and editing state live in the view model's contentState, so
 * onPause saves the open sheet's state and onResume reopens the same kind of sheet. Only one sheet
 * is held in dialog at a time, and opening another first dismisses it with its listener cleared.
 */
package app.assignment

import android.Manifest
import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.doOnPreDraw
import androidx.core.view.drawToBitmap
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import app.assignment.AssignmentContentViewModel.AudioFileAndState
import app.assignment.AssignmentContentViewModel.EditingState
import app.callbacks.FileClickHandler
import app.core.util.ErrorReporter
import app.core.util.decodeBase64
import app.course2.CompletionStatus
import app.course2.InputType
import app.fileviewer.FileSource
import app.fileviewer.UnifiedFileViewerFragment
import app.media.CameraCapture
import app.media.Sheet
import app.player.ui.TextProvider
import app.rx.SharedStream
import app.rx.asSafeFlow
import app.rx.observableWithDefault
import app.unit2.UnitFragment
import app.upload.AttachmentResolver
import utils.ContextHelper.getActivity as findActivity
import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxbinding4.widget.textChanges
import com.ixnolor.android.application.R
import com.ixnolor.android.application.databinding.FragmentUnitAssignmentBinding
import com.ixnolor.android.application.databinding.LayoutCameraMenuBinding
import com.ixnolor.android.application.databinding.ToolbarBottomAssignmentButtonsBinding
import com.ixnolor.android.core.application.util.view.PlayerRecorderView
import com.zhuinden.fragmentviewbindingdelegatekt.FragmentViewBindingDelegate
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject
import java.lang.ref.WeakReference
import kotlin.math.max
import kotlin.math.roundToInt
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import sheet.ActionRunnable
import sheet.AttachmentSheetView
import app.sheets.HtmlContent
import sheet.SheetViewContent

class UnitAssignmentFragment : UnitFragment(R.layout.fragment_unit_assignment) {

    val binding by FragmentViewBindingDelegate(this, FragmentUnitAssignmentBinding::bind)
    /**
     * Lazy, so the toolbar is inflated once on first use. The same root is handed to the question
     * view each time it is shown, and the getters below catch any throw from this first access.
     */
    internal val bottomToolbarBinding = lazy {
        ToolbarBottomAssignmentButtonsBinding.inflate(layoutInflater)
    }
    internal val viewModel by viewModel<AssignmentContentViewModel>()
    internal val captureController by inject<CameraCapture>()
    internal val backHandlerProvider by inject<AttachmentResolver>()
    internal val htmlFormatter by inject<TextProvider>()
    internal val dialogBuilder by inject<Sheet.SheetFactory>()
    internal val textFormatter by inject<ErrorReporter>()
    internal val backHandler = backHandlerProvider
    /**
     * Each emission goes through ReplyReset and becomes a PENDING editing state in onViewCreated;
     * onViewCreated emits once itself.
     */
    internal val refreshSubject: PublishSubject<Unit> = PublishSubject.create()
    internal val submitSubject = PublishSubject.create<Unit>()
    /**
     * A BehaviorSubject, so the emission from onResume still reaches a stream subscribed after it.
     */
    internal val viewWillAppearSubject = BehaviorSubject.create<Unit>()
    internal val audioFileAndStateSubject = BehaviorSubject.createDefault(AudioFileAndState(null, false))
    /**
     * Fired after every permission result; camera clicks switch onto it, so camera editing begins
     * only when it emits.
     */
    internal val retrySubject = PublishSubject.create<Unit>()
    internal var dialog: Sheet? = null
    /**
     * Registered while the fragment is constructed, as the Activity Result API requires; the
     * granted flag is ignored, and a retry is emitted for either outcome.
     */
    internal val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            retrySubject.onNext(Unit)
        }

    internal var attachmentSheet: AttachmentSheetView? = null
    /**
     * Read once, on first access, from unitInfo; later changes to unitInfo are not seen. A null
     * unitInfo or status gives unknown, which makes isPending, isCompleted and isFailed all false.
     */
    internal val answerStatus by lazy {
        state.contentState.unitInfo?.completionStatus ?: CompletionStatus.unknown
    }

    internal val isPending by lazy {
        answerStatus == CompletionStatus.pending
    }

    internal val isCompleted by lazy {
        answerStatus == CompletionStatus.completed
    }

    internal val isFailed by lazy {
        answerStatus == CompletionStatus.failed
    }

    /**
     * Formats the grade title with the completion score, or with an empty string when there is
     * none. The comment text comes from the base64-decoded assignment slug. It is built once and
     * then cached.
     */
    internal val gradeHtml by lazy {
        val title = getString(R.string.ilt_grade)
        "<b>${title.format(state.contentState.unitInfo?.completionScore ?: "")}</b><br><b>${getString(R.string.ilt_comments)}</b> ${
            state.contentState.unitInfo?.assignment?.slug?.let { decodeBase64(it) } ?: ""
        }"
    }

    /**
     * Rebuilt from binding on every read, so it works only while the view exists.
     */
    internal val answerViews
        get() = listOf(
            binding.editTextYourAnswer,
            binding.groupPlayerRecorder,
            binding.buttonsModifyAnswer,
            binding.buttonsSubmitAnswer
        )

    internal var onBackPressCallback: OnBackPressedCallback? = null

    internal var isRestored = false

    override fun getState(): AssignmentContentViewModel = viewModel
    internal val state get() = getState()

    /**
     * Shows exactly one of the answer views; a view outside the list hides all four.
     */
    internal fun updateVisibility(view: View) {
        answerViews.forEach { it.isVisible = (it == view) }
    }

    /**
     * Runs when a camera helper already holds a capture: a loading helper is reset, otherwise the
     * permission notice is shown.
     */
    internal fun retryOrShowPermissions() {
        if (state.cameraAttachmentHelper.isLoading)
            state.cameraAttachmentHelper.reset()
        else
            showPermissionsDenied()
    }

    /**
     * Does nothing when getQuestionView returns null.
     */
    fun setBottomToolbarVisible(isVisible: Boolean) {
        if (isVisible) {
            getQuestionView()?.showAlternativeView(bottomToolbarBinding.value.root)
        } else {
            getQuestionView()?.hideAlternativeToolbar()
        }
    }

    /**
     * Looks the tag up in the host activity's fragment manager. It yields null when there is no
     * FragmentActivity, no such fragment, or a fragment of another type.
     */
    fun findContentFragment(it: Context): UnifiedFileViewerFragment? {
        return (findActivity(it) as? FragmentActivity)?.supportFragmentManager?.findFragmentByTag(
            "FragmentContentTag"
        )?.run { this as? UnifiedFileViewerFragment }
    }

    /**
     * Marks CAMERA as the active sheet so onResume can reopen it. A non-null state restores the
     * sheet's earlier expansion. Photo and video run their actions only after the sheet has
     * finished dismissing, and cancel just dismisses.
     */
    internal fun showCameraMenu(state: Sheet.SheetState?) {
        this.state.contentState.activeSheetContent = ActiveSheetContent.CAMERA
        val view = layoutInflater.inflate(R.layout.layout_camera_menu, null, false)
        val photoClick = {
            dialog?.dismiss {
                ReplyFinishAction(this).invoke()
            }
        }
        val videoClick = {
            dialog?.dismiss {
                ReplyCancelAction(this).invoke()
            }
        }
        val cancelClick = { dialog?.dismiss() }
        val binding = LayoutCameraMenuBinding.bind(view).apply {
            buttonPhoto.setOnClickListener { photoClick.invoke() }
            buttonVideo.setOnClickListener { videoClick.invoke() }
            buttonCancel.setOnClickListener { cancelClick.invoke() }
        }
        // Uses a transparent background and zero margin, so only the menu layout is visible.
        dialog = dialogBuilder.create(
            content = SheetViewContent(view = binding.root),
            listener = null,
            background = ContextCompat.getDrawable(
                this.binding.root.context,
                android.R.color.transparent
            )!!,
            margin = 0f,
            state = state
        )
        // On the first dismissal the active sheet is cleared to NONE, and the listener is then
        // replaced by ReplyDismissObserver.instance.
        dialog?.setOnDismissListener {
            this.state.contentState.activeSheetContent = ActiveSheetContent.NONE
            it.setOnDismissListener(ReplyDismissObserver.instance)
        }
    }

    /**
     * A helper that is not empty blocks a new capture. The helper is rebuilt only when the
     * requested kind changes: after a VIDEO request, PHOTO creates a new helper, while a second
     * PHOTO reuses the current one.
     */
    internal fun capturePhoto() {
        if (!state.cameraAttachmentHelper.isEmpty) {
            retryOrShowPermissions()
            return
        }
        val state = this.state
        if (state.contentState.cameraRequestedMediaType != CameraCapture.MediaKind.PHOTO) {
            state.cameraAttachmentHelper =
                state.cameraAttachmentHelperFactory.create(CameraCapture.MediaKind.PHOTO)
            state.contentState.cameraRequestedMediaType = CameraCapture.MediaKind.PHOTO
        }
        state.subscribeToCameraAttachment()
    }

    /**
     * Same flow as capturePhoto, for VIDEO.
     */
    internal fun captureVideo() {
        if (!state.cameraAttachmentHelper.isEmpty) {
            retryOrShowPermissions()
            return
        }
        val state = this.state
        if (state.contentState.cameraRequestedMediaType != CameraCapture.MediaKind.VIDEO) {
            state.cameraAttachmentHelper =
                state.cameraAttachmentHelperFactory.create(CameraCapture.MediaKind.VIDEO)
            state.contentState.cameraRequestedMediaType = CameraCapture.MediaKind.VIDEO
        }
        state.subscribeToCameraAttachment()
    }

    /**
     * Uses the cached gradeHtml and marks INSTRUCTOR_REPLY, so onResume can reopen this sheet.
     */
    internal fun showInstructorReply(state: Sheet.SheetState?) {
        val title = getString(R.string.assignments_instructor_reply)
        val answer = gradeHtml
        showAnswerDialog(title, answer, ActiveSheetContent.INSTRUCTOR_REPLY, state)
    }

    /**
     * Only the file and textbox input types open a sheet; any other type does nothing.
     */
    internal fun showAnswerOrPreview(state: Sheet.SheetState?) {
        when (this.state.contentState.unitInfo?.assignment?.settings?.inputType) {
            InputType.file -> {
                val showDialog = {
                    val subtitle =
                        this.state.contentState.unitInfo?.assignment?.settings?.fileOptions?.subtitle
                    val context = context
                    if (context != null) {
                        // A null FileSource means no sheet is shown. The sheet height is 70% of
                        // the root, so a 1000 px root gives 700 px.
                        FileSource.from(subtitle, "")?.let {
                            val sheetHeight = (binding.root.height * 0.7).roundToInt()
                            attachmentSheet = AttachmentSheetView(
                                context, FileDetailsDialogFactory(it, sheetHeight)
                            )
                            this.state.contentState.activeSheetContent = ActiveSheetContent.ANSWER
                            dialog = dialogBuilder.create(
                                content = attachmentSheet!!,
                                margin = context.resources.getDimension(R.dimen.horizontal_margin_extra_small),
                                state = state
                            )
                            // Sets the minimum height on the content view so the sheet opens at
                            // least sheetHeight tall.
                            dialog?.getContent()?.getView()?.minimumHeight = sheetHeight
                            dialog?.setOnShowListener(DialogShowHandler(this, context, sheetHeight))
                            dialog?.setOnDismissListener(ResetAssignmentOnDismiss(this))
                        }
                    }
                }
                // When restoring a saved state, the dialog waits for pre-draw, since before layout
                // binding.root.height is 0 and would give a sheet height of 0.
                if (state != null) {
                    binding.root.doOnPreDraw { showDialog.invoke() }
                } else showDialog.invoke()
            }

            InputType.textbox -> {
                val title = getString(R.string.assignments_your_answer_title)
                // The stored textbox answer is base64-decoded; it becomes an empty string when
                // missing.
                val answer = this.state.contentState.unitInfo?.assignment?.settings?.value?.let { decodeBase64(it) }
                    ?: ""
                showAnswerDialog(title, answer, ActiveSheetContent.ANSWER, state)
            }

            else -> {}
        }
    }

    /**
     * Does nothing while the fragment has no context. The title is bolded above the answer HTML in
     * a scrollable sheet.
     */
    internal fun showAnswerDialog(
        title: String,
        answer: String,
        sheetKey: ActiveSheetContent,
        state: Sheet.SheetState?
    ) {
        context?.let { context ->
            this.state.contentState.activeSheetContent = sheetKey
            dialog = dialogBuilder.create(
                content = HtmlContent("<b>$title</b><br>$answer", context, scrollable = true),
                listener = null,
                state = state
            )
            dialog?.setOnDismissListener(SetActiveSheetOnDismiss(this))
        }
    }

    /**
     * Hides the permission notice and brings back the bottom controls. The swap to the submit
     * buttons is animated only when isEditable is true.
     */
    internal fun showSubmitState(isEditable: Boolean) {
        binding.groupPermissions.isVisible = false
        binding.groupBottomControls.isVisible = true

        binding.buttonsSubmitAnswer.animateToPreview(isEditable, binding.buttonModifyAnswer)
    }

    /**
     * A false isCompleted shows the failed status text.
     */
    internal fun showCompletedState(isCompleted: Boolean) {
        binding.groupPermissions.isVisible = false
        binding.groupBottomControls.isVisible = true

        binding.textAnswerStatus.text =
            if (isCompleted) getString(R.string.assignments_status_completed)
            else getString(R.string.assignments_status_failed)

        val instructorReplyButton = binding.buttonInstructorReply
        binding.groupButtonInstructorReply.isVisible = true
        instructorReplyButton.setOnClickListener {
            // The old sheet's state is read before dismissing it, so the new sheet opens with the
            // same expansion. Its dismiss listener is cleared first so it cannot reset
            // activeSheetContent after the new sheet sets it.
            val state = dialog?.getCurrentState()
            val sheetStatus = dialog?.getCurrentState()
            if ((null != sheetStatus &&
                        sheetStatus.expanded ||
                        dialog?.isShowing() == true)
            ) {
                dialog?.setOnDismissListener(null)
                dialog?.dismiss(true)
            }
            setBottomToolbarVisible(false)
            showInstructorReply(state)
        }

        // Modify stays available only for a failed answer, not a completed one.
        binding.groupButtonModifyAnswer.isVisible = !isCompleted
        binding.buttonYourAnswer.setOnClickListener {

            val state = dialog?.getCurrentState()
            val sheetStatus = dialog?.getCurrentState()
            if ((null != sheetStatus &&
                        sheetStatus.expanded ||
                        dialog?.isShowing() == true)
            ) {
                dialog?.setOnDismissListener(null)
                dialog?.dismiss(true)
            }
            setBottomToolbarVisible(false)
            // Any throwable from building the preview is caught, so this click handler does not
            // propagate it.
            try {
                showAnswerOrPreview(state)
            } catch (e: Throwable) {
            }
        }

        // The default arguments make this a plain visibility swap, with no animation.
        binding.buttonsModifyAnswer.animateToPreview()
    }

    /**
     * Rebinds the toolbar texts and listeners on every call. A getString that throws leaves the
     * text null. Cancel returns to NONE, hides the toolbar and shows the submit buttons; Reply
     * emits into submitSubject. Finally, toolbar visibility is recomputed from the stored editing
     * state.
     */
    override fun onDismiss() {
        getCancelButton()?.text = try {
            getString(R.string.assignments_cancel_button)
        } catch (e: Throwable) {
            null
        }
        getReplyButton()?.text =
            try {
                getString(R.string.assignments_reply_button)
            } catch (e: Throwable) {
                null
            }
        getCancelButton()?.setOnClickListener { state.contentState.editingState = EditingState.NONE; updateToolbarState(EditingState.NONE); updateVisibility(binding.buttonsSubmitAnswer) }
        getReplyButton()?.setOnClickListener { submitSubject.onNext(Unit) }
        updateToolbarState(state.contentState.editingState)
    }

    /**
     * Without an editable flag and a source view, it just swaps visibility. Otherwise an overlay
     * is built in previewLayout from a snapshot of bottomContainer, a tinted circle and a snapshot
     * of the pressed button. The circle grows from the button, then visibility is swapped and the
     * overlay fades out. With no context it returns without swapping.
     */
    internal fun View.animateToPreview(
        isEditable: Boolean = false,
        view: View? = null,
        onAnimationEnd: (() -> Unit)? = null
    ) {
        if (!isEditable || view == null) {
            updateVisibility(this)
            onAnimationEnd?.invoke()
        } else {
            val context = this@UnitAssignmentFragment.context ?: return
            val modal = ImageView(context)
            modal.setImageBitmap(binding.bottomContainer.drawToBitmap())
            val layoutParams = FrameLayout.LayoutParams(
                binding.bottomContainer.width,
                binding.bottomContainer.height
            ).also {
                it.gravity = Gravity.BOTTOM
            }
            modal.layoutParams = layoutParams
            val parent = FrameLayout(context)
            val parentLayoutParams = FrameLayout.LayoutParams(
                binding.bottomContainer.width,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
            parentLayoutParams.gravity = Gravity.BOTTOM


            parent.layoutParams = parentLayoutParams
            val idleViewWidth = view.layoutParams.width
            val idleViewHeight = view.layoutParams.height

            // The button's rect is mapped into bottomContainer coordinates so the copies line up
            // with the real button.
            val rect = Rect().let {
                view.getDrawingRect(it)
                binding.bottomContainer.offsetDescendantRectToMyCoords(view, it)
                it
            }
            val leftMargin = rect.left
            val topMargin = rect.top
            val idleView = ImageView(context).apply {
                // The press state is cleared before the snapshot, so the copy is drawn unpressed.
                view.setPressed(false)
                setImageBitmap(view.drawToBitmap())

            }
            idleView.layoutParams =
                FrameLayout.LayoutParams(idleViewWidth, idleViewHeight).also {
                    it.gravity = Gravity.LEFT
                    it.leftMargin = leftMargin
                    it.topMargin = topMargin
                }
            val animView = View(context).apply {
                background = ResourcesCompat.getDrawable(
                    this@UnitAssignmentFragment.resources,
                    R.drawable.bg_circle,
                    context.theme
                )
                backgroundTintList = ContextCompat.getColorStateList(context, R.color.assignment_button)
            }
            animView.layoutParams =
                FrameLayout.LayoutParams(idleViewWidth, idleViewHeight).also {
                    it.gravity = Gravity.LEFT
                    it.leftMargin = leftMargin
                    it.topMargin = topMargin
                }
            // Added in this order, the circle is drawn above the container snapshot and below the
            // button copy.
            parent.addView(modal)
            parent.addView(animView)
            parent.addView(idleView)
            binding.previewLayout.addView(parent)
            binding.previewLayout.alpha = 1f
            binding.previewLayout.isVisible = true
            // The height is WRAP_CONTENT, which is -2, so the width wins. A 1080 px container
            // gives maxSize 1080 and a target of 2160.
            val sizeScaleFactor = 2
            val maxSize = max(parent.layoutParams.width, parent.layoutParams.height)
            val targetWidth = maxSize * sizeScaleFactor

            fun handleAnimationEnd() {
                updateVisibility(this@animateToPreview)
                onAnimationEnd?.invoke()
                binding.previewLayout
                    .animate()
                    .setDuration(300L)
                    .alpha(0f)
                    .withEndAction(PreviewAnimationEnd(this@UnitAssignmentFragment))
                    .start()
            }
            // If the params are not FrameLayout params, the end step runs at once.
            val params = animView.layoutParams as? FrameLayout.LayoutParams
                ?: return handleAnimationEnd()
            val initialCircleWidth = animView.layoutParams.width
            // Example: a 200 px button at left margin 100 gives a centre of 200 and a target
            // margin of 200 - 1080 + 100 = -780.
            val initialCircleLeftMargin = params.leftMargin + initialCircleWidth / 2
            val initialCircleTopMargin = params.topMargin + initialCircleWidth / 2
            val targetCircleLeftMargin =
                initialCircleLeftMargin - targetWidth / 2 + initialCircleWidth / 2
            val targetCircleTopMargin =
                initialCircleTopMargin - targetWidth / 2 + initialCircleWidth / 2
            val mLeftRange = initialCircleLeftMargin..targetCircleLeftMargin
            val mTopRange = initialCircleTopMargin..targetCircleTopMargin
            val wRange = (initialCircleWidth..targetWidth)
            // At fraction 1 the left margin is 200 + (-980) - 100 = -880 and the size is 2160, so
            // the centre stays at 200.
            ValueAnimator.ofInt(initialCircleWidth, wRange.last).apply {
                interpolator = AccelerateInterpolator()
                duration = 200L

                // Grows the circle while keeping it centred on the pressed button
                addUpdateListener { valueAnimator ->
                    val fraction = valueAnimator.animatedFraction
                    val size = valueAnimator.animatedValue as Int
                    animView.layoutParams = params.apply {
                        width = size
                        height = size
                        this.leftMargin = initialCircleLeftMargin +
                                ((mLeftRange.last - mLeftRange.first) * fraction).toInt() - wRange.first / 2
                        this.topMargin = initialCircleTopMargin +
                                ((mTopRange.last - mTopRange.first) * fraction).toInt() - wRange.first / 2
                    }
                }

                // Cancellation also finishes through handleAnimationEnd, so the view swap still
                // happens.
                addListener(AnimationEndListener {
                    handleAnimationEnd()
                })
                start()
            }
        }
    }

    /**
     * Tapping the notice asks for CAMERA again, and the result fires retrySubject.
     */
    internal fun showPermissionsDenied() {
        binding.groupPermissions.isVisible = true
        binding.groupBottomControls.isVisible = false
        binding.textPermissions.text = getString(R.string.assignment_camera_permissions_denied)
        binding.textPermissions.setOnClickListener {
            permissionLauncher.launch(Manifest.permission.CAMERA)
        }
    }

    /**
     * While uploading, and when the call only closes an open sheet, it returns false. Otherwise it
     * closes the content viewer and returns the superclass result.
     */
    override fun onBackPressed(): Boolean {
        return if (backHandler.isUploading()) {
            false
        } else if (dialog?.isShowing() == true) {
            dialog?.dismiss(true)
            false
        } else {
            dismissFragment()
            val canvasBackWasHandled = super.onBackPressed()
            return canvasBackWasHandled
        }
    }

    /**
     * Each step is skipped when the context, activity or tagged fragment is missing; the tagged
     * fragment is removed with a plain commit.
     */
    internal fun dismissFragment() {
        context?.let { context ->
            findContentFragment(context)?.let {
                it.dismissViewer()
            }
            (findActivity(context) as? FragmentActivity)?.supportFragmentManager?.findFragmentByTag(
                "FragmentContentTag"
            )?.let {
                (findActivity(context) as? FragmentActivity)?.supportFragmentManager?.beginTransaction()
                    ?.remove(it)
                    ?.commit()
            }

        }
    }

    /**
     * Removes the back callback; it was also registered with viewLifecycleOwner.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        onBackPressCallback?.remove()
    }

    override fun onPause() {
        super.onPause()
        // Saves the sheet's state before it goes away, so onResume can reopen it.
        state.sheetState = dialog?.getCurrentState()
        // The active sheet content is kept so the sheet can be shown again on resume
        dialog?.setOnDismissListener(ReplyDismissObserver.instance)
    }

    /**
     * Reopens a sheet only if the saved state was expanded, then clears the saved state so the
     * next resume does not reopen it again. A collapsed saved state is kept.
     */
    override fun onResume() {
        super.onResume()
        viewWillAppearSubject.onNext(Unit)
        this.state.sheetState?.let { state ->
            if (state.expanded) {
                when (this.state.contentState.activeSheetContent) {
                    ActiveSheetContent.INSTRUCTOR_REPLY -> showInstructorReply(state)
                    ActiveSheetContent.ANSWER -> showAnswerOrPreview(state)
                    ActiveSheetContent.CAMERA -> showCameraMenu(state)
                    else -> {}
                }
                this.state.sheetState = null
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The question HTML passes through the translator; a missing text becomes an empty string.
        binding.webViewQuestion.html = (
            htmlFormatter.translate(
                state.contentState.unitInfo?.assignmentText ?: ""
            )
        )
        // Player/recorder mode changes drive whether the screen is kept on.
        binding.playerRecorderView.modeDriver
            .flatMap(PlayerVisibilityMapper(this))
            .subscribeOnNext(KeepScreenOnObserver(this))
            .addTo(disposables)
        val refresh = refreshSubject
            .map(ReplyReset(state))
        // Sets isRestored and emits Unit, which becomes the NONE editing state.
        val tap = binding.buttonModifyAnswer
            .clicks()
            .map { isRestored = true }
        val text = binding.buttonText
            .clicks()
            .map { Unit }
        val file = binding.buttonFile
            .clicks()
            .map(FileClickHandler(this, 9))

        // Each click opens the camera menu and then switches to retrySubject, so this stream emits
        // only on permission results. A new click drops the previous subscription.
        val camera = binding.buttonCamera
            .clicks()
            .switchMap { showCameraMenu(null); retrySubject }

        val audio = binding.buttonAudio
            .clicks()
            .map { Unit }
        val submit = submitSubject
            .filter {
                // A blank text reply is not sent: the Reply button says so for 2 s.
                val send = state.contentState.editingState != EditingState.TEXT || state.contentState.textReply.isNotBlank()
                if (!send) {
                    getReplyButton()?.setText(R.string.unit_question_empty_answer)
                    // Holds the fragment through a WeakReference, so the delayed post does not
                    // keep it alive.
                    Handler(Looper.getMainLooper()).postDelayed(ActionRunnable(ReplyButtonTextAction(WeakReference(this)), 0), 2000L)
                }
                send
            }
            .map {
                // Replying while recording stops the recording and plays it back.
                val recorder = binding.playerRecorderView
                if (recorder.isSeeking) recorder.recordingFile?.let { file ->
                    recorder.mode = PlayerRecorderView.Mode.PLAYER
                    state.fileUtil.fileToUri(file)?.toString()?.let(recorder::setTrack)
                }
            }
        val yourAnswer = binding.editTextYourAnswer
            .textChanges()
        val viewWillAppearStream = viewWillAppearSubject.asSafeFlow()
        val refreshStream = refresh.asSafeFlow()
        val tapStream = tap.asSafeFlow()
        val textStream = text.asSafeFlow()
        val fileStream = file.asSafeFlow()
        val cameraStream = camera.asSafeFlow()
        val audioStream = audio.asSafeFlow()
        val submitStream = submit.asSafeFlow()
        // The default values let combineLatest3 emit before anything is typed or recorded.
        val yourAnswerStream = yourAnswer.observableWithDefault("")
        val audioFileAndStateStream =
            audioFileAndStateSubject.observableWithDefault(AudioFileAndState(null, false))
        // Bound to the helper present now; helpers created later by capturePhoto or captureVideo
        // are not observed here.
        val cameraEvents = state.cameraAttachmentHelper.events.map(RecordingStateMapper(state))
        val refreshStates = refreshStream
        // Every source maps to an editing state: appearing restores the stored type, refresh gives
        // PENDING, and each button gives its own type. ReplyTypeSetter then stores the result in
        // state.
        val editingStates = SharedStream.merge(
            listOf(
                viewWillAppearStream.map(ReplyTypeGetter(state)),
                refreshStates.map(PendingTypeSupplier.instance),
                tapStream.map(NoneTypeSupplier.instance),
                textStream.map(TextTypeSupplier.instance),
                fileStream.map(FileTypeSupplier.instance),
                cameraStream.map(CameraTypeSupplier.instance),
                audioStream.map(AudioTypeSupplier.instance)
            )
        ).map(ReplyTypeSetter(state))
        // The combined values are ignored. NameInputHandler and AnswerSetter write the text and
        // audio into state first, then SubmitEnabledValidator reads state. This recomputes
        // whenever any of the three emits.
        val submitEnabled = SharedStream.combineLatest3(
            editingStates,
            yourAnswerStream.map { NameInputHandler(state).invoke(it.toString()) },
            audioFileAndStateStream.map(AnswerSetter(state))
        ) { _, _, _ -> Unit }.map(SubmitEnabledValidator(state))
        // Uploads come either from attachments pushed to the relay or from sources built on each
        // accepted submit.
        val uploadInput = SharedStream.merge(
            state.attachmentRelay.asSafeFlow(),
            submitStream.flatMap(UploadSourceMapper(state))
        )
        // Each finished upload becomes Unit, and ParentDismissCallback then handles it.
        val uploadResults = state.sharedStateFlow.run(uploadInput)
            .map { Unit }
            .asSafeFlow()
        val isLoading = state.sharedStateFlow.isLoading
        // Observers get a WeakReference, so these subscriptions do not hold the fragment itself.
        val fragment = WeakReference(this)
        isLoading.subscribeOnNext(ReplyViewToggle(fragment)).addTo(disposables)
        editingStates.subscribeOnNext(ReplyStateObserver(fragment)).addTo(disposables)
        submitEnabled.subscribeOnNext(ReplyVisibilityObserver(fragment)).addTo(disposables)
        uploadResults.subscribeOnNext(ParentDismissCallback(fragment)).addTo(disposables)
        cameraEvents.subscribeOnNext(RecordingActionObserver(fragment)).addTo(disposables)
        // The first refresh shows the stored answer's status (pending, completed or failed) or the answer buttons.
        refreshSubject.onNext(Unit)
        this.beginSession()
        // Registered with viewLifecycleOwner; onDestroyView also removes it.
        onBackPressCallback = ReplyBackPressCallback(this)
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            onBackPressCallback!!
        )
    }

    /**
     * FILE and CAMERA show the toolbar only for a pending or failed status; for completed or
     * unknown it stays hidden. NONE hides it, and every other state shows it.
     */
    internal fun updateToolbarState(editingState: EditingState) {
        when (editingState) {
            EditingState.NONE -> setBottomToolbarVisible(false)
            EditingState.TEXT -> setBottomToolbarVisible(true)
            EditingState.FILE, EditingState.CAMERA ->
                setBottomToolbarVisible(isPending || isFailed)
            EditingState.PENDING -> setBottomToolbarVisible(true)
            else -> setBottomToolbarVisible(true)
        }
    }

    /**
     * Returns null if inflating the toolbar throws; the two getters below do the same.
     */
    internal fun getCancelButton() = try {
        bottomToolbarBinding.value.buttonCancel
    } catch (e: Throwable) {
        null
    }

    internal fun getReplyButton() = try {
        bottomToolbarBinding.value.buttonReply
    } catch (e: Throwable) {
        null
    }

    internal fun getLoadingIndicator() = try {
        bottomToolbarBinding.value.loadingIndicatorView
    } catch (e: Throwable) {
        null
    }

    /**
     * Hides and empties the overlay; animateToPreview sets alpha back to 1 next time.
     */
    private class PreviewAnimationEnd(
        private val view: UnitAssignmentFragment
    ) : Runnable {
        override fun run() {
            view.binding.previewLayout.apply {
                isVisible = false
                removeAllViews()
                alpha = 0f
            }
        }

    }

    /**
     * Both end and cancel call the callback, so the view swap in animateToPreview runs even when
     * the growth animation is cancelled.
     */
    private class AnimationEndListener(private val onAnimationEnd: () -> Unit) :
        Animator.AnimatorListener {
        override fun onAnimationStart(p0: Animator) {

        }

        override fun onAnimationEnd(p0: Animator) {
            onAnimationEnd.invoke()
        }

        override fun onAnimationCancel(p0: Animator) {
            onAnimationEnd.invoke()
        }

        override fun onAnimationRepeat(p0: Animator) {

        }

    }

    companion object
}
