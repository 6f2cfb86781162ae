/*
 * Holds the editing state of an assignment reply screen and feeds attachments into it from three
 * places. The first value of an event-bus item sent under this instance's key is parsed as a Uri
 * and uploaded through the resolver, with results going to ResultObserver. Camera helper updates
 * overwrite the attachment and signal attachmentRelay. ContentState is the one mutable record the
 * screen reads and writes, and UnitInfo, AudioFileAndState and CameraPermissionResponse are value
 * types compared field by field. Each subscription sits in a field, is disposed before being
 * replaced and is disposed again in onCleared, which also deletes the audio file and unregisters
 * the bus key.
 */
package app.assignment

import android.app.Application
import android.net.Uri
import android.webkit.WebView
import app.callbacks.UnitProgressSubscriber
import app.content.ContentType
import app.core.util.ErrorReporter
import app.core.util.FileHelper
import app.course2.CompletionStatus
import app.course2.CourseBase
import app.course2.UploadKind
import app.media.AttachmentController.AttachmentControllerFactory
import app.media.CameraCapture
import app.media.EventSink.EventSinkFactory
import app.media.EventSink.Outcome
import app.media.Sheet
import app.media.WebViewHost
import app.task.TaskViewModel.Task
import app.unit2.UnitState
import app.upload.AttachedFileInfo
import app.upload.AttachmentResolver
import com.ixnolor.android.core.platform.util.EventBus
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.PublishSubject
import java.io.File
import java.lang.ref.WeakReference
import java.util.UUID
import util.StyleCodes

class AssignmentContentViewModel(
    private val log: ErrorReporter,
    internal val fileUtil: FileHelper,
    private val eventBus: EventBus,
    private val attachmentUploader: AttachmentResolver,
    internal val cameraAttachmentHelperFactory: AttachmentControllerFactory,
    internal val unitCompletionHelperFactory: EventSinkFactory,
    private val webViewUtil: WebViewHost,
    application: Application
) : UnitState() {

    /**
     * The web view is built from the Application context, so it is not tied to any Activity;
     * onCleared reloads it and drops the reference.
     */
    val contentState = ContentState(webView = WebView(application))

    /**
     * Starts in PHOTO mode. It is a var, so subscribeToCameraAttachment uses whichever helper is
     * stored when it is called.
     */
    internal var cameraAttachmentHelper = cameraAttachmentHelperFactory
        .create(
            CameraCapture.MediaKind.PHOTO
        )

    /**
     * A random UUID makes the key unique per instance, so two screens never receive each other's
     * picked files; it looks like the prefix followed by a 36-character UUID string.
     */
    internal val eventKey = "${EVENT_KEY_PREFIX}${UUID.randomUUID()}"
    /**
     * Carries only a signal; subscribers read the new value from contentState.attachment.
     */
    internal val attachmentRelay = PublishSubject.create<Unit>()
    private var eventSubscriptionId: UUID? = null
    private var uploadSubscription: Disposable? = null
    private var updatesSubscription: Disposable? = null
    val sharedStateFlow: Task<Unit, Outcome>
    var sheetState: Sheet.SheetState? = null

    init {
        // The bus callback holds only a weak reference, so it does not keep the view model alive;
        // once the view model is collected, get() returns null and the upload is skipped.
        val reference = WeakReference(this)
        eventSubscriptionId = eventBus.register(eventKey) { item ->
            var pickedFile: Uri? = null
            // Only the first value is used. A null item, null values or an empty collection leave
            // pickedFile null, and then nothing is uploaded.
            item?.values?.firstOrNull()?.let { firstPickedFile ->
                try {
                    // A parse failure is turned into null instead of escaping the bus callback.
                    pickedFile = Uri.parse(firstPickedFile)
                } catch (e: Throwable) {
                    pickedFile = null
                }
            }
            pickedFile?.let { safePickedFile ->
                reference.get()?.uploadAttachment(safePickedFile)
            }
        }
        // When a progress tracker is present, the task observes unit progress for that tracker's
        // id. Otherwise it gets Observable.never(), so the task never emits and never completes.
        sharedStateFlow = createTask(observableFactory = {
            progressTracker?.let {
                Observable.create(UnitProgressSubscriber(this, it.id, 2))
            } ?: Observable.never()
        })
    }

    override fun onCleared() {
        disposables.dispose()
        // A failure to delete the recording is reported and not rethrown, so the rest of the
        // cleanup still runs.
        try {
            contentState.audioFileAndState.file?.delete()
        } catch (e: Throwable) {
            log.reportException(e, "Could not delete audio recording!")
        }
        cameraAttachmentHelper.dispose()
        uploadSubscription?.dispose()
        updatesSubscription?.dispose()
        // Stops further picked-file events for this key; any that still arrive find the weak
        // reference empty.
        eventSubscriptionId?.let(eventBus::unregister)
        // With no web view, the method returns here, because there is nothing to reload or clear.
        contentState.webView?.let {
            webViewUtil.reload(it)
        } ?: return
        contentState.webView = null
    }

    fun subscribeToCameraAttachment() {
        // Disposes the previous subscription so that repeated calls do not stack listeners that
        // would each write the attachment.
        updatesSubscription?.dispose()
        updatesSubscription = cameraAttachmentHelper.updates.subscribeOnNext { item: AttachedFileInfo ->
            contentState.attachment = item
            attachmentRelay.onNext(Unit)
        }
        cameraAttachmentHelper.init(
            CameraCapture.CameraFacing.REAR,
            ContentType.assignment
        )
    }

    /** Upload a file. */
    fun uploadAttachment(uri: Uri) {
        // The new source is resolved before the old upload subscription is disposed. After the
        // swap, only the latest upload's results reach ResultObserver.
        val fileUploader = attachmentUploader.resolve(uri, ContentType.assignment)
        uploadSubscription?.dispose()
        uploadSubscription =
            fileUploader
            .uploadResults
            .subscribeOnNext(ResultObserver(this))
    }

    /**
     * Which kind of reply the screen is editing; ContentState starts at NONE.
     */
    enum class EditingState {
        NONE,
        PENDING,
        TEXT,
        FILE,
        CAMERA,
        AUDIO,
    }

    /**
     * The fields are mutable and all of them feed hashCode and equals, so changing one while the
     * object is a key in a hash map or set makes it unreachable there.
     */
    class UnitInfo(
        var assignment: CourseBase?,
        var assignmentText: String?,
        var completionStatus: CompletionStatus,
        var completionScore: Float?,
        var completionMethod: UploadKind
    ) {
        override fun toString(): String {
            return "UnitInfo(assignment=$assignment, assignmentText=$assignmentText, completionStatus=$completionStatus, completionScore=$completionScore, completionMethod=$completionMethod)"
        }

        override fun hashCode(): Int {
            // Standard 31-multiplier combination in which each null field contributes 0.
            var hashCode = if (assignment != null) assignment.hashCode() else 0
            hashCode = hashCode * 31 + (if (assignmentText != null) assignmentText.hashCode() else 0)
            hashCode = hashCode * 31 + completionStatus.hashCode()
            hashCode = hashCode * 31 + (if (completionScore != null) completionScore.hashCode() else 0)
            hashCode = hashCode * 31 + completionMethod.hashCode()
            return hashCode
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is UnitInfo) return false
            if (assignment != other.assignment) return false
            if (assignmentText != other.assignmentText) return false
            if (completionStatus != other.completionStatus) return false
            if (completionScore != other.completionScore) return false
            if (completionMethod != other.completionMethod) return false
            return true
        }
    }

    /**
     * Defaults are an empty text reply, no attachment, permission request pending, photo mode and
     * sheet content NONE. The web view takes part in equality by identity.
     */
    class ContentState(
        var unitInfo: UnitInfo? = null,
        var editingState: EditingState = EditingState.NONE,
        var textReply: String = "", // text answer
        var attachment: AttachedFileInfo? = null, // file answer
        var shouldRequestAudioRecordPermissions: Boolean = true,
        var audioFileAndState: AudioFileAndState = AudioFileAndState(null, false),
        var cameraRequestedMediaType: CameraCapture.MediaKind = CameraCapture.MediaKind.PHOTO,
        var webView: WebView?,
        var activeSheetContent: ActiveSheetContent = ActiveSheetContent.NONE
    ) {

        override fun toString(): String {
            return "State(unitInfo=$unitInfo, editingState=$editingState, textReply=$textReply, attachment=$attachment, shouldRequestAudioRecordPermissions=$shouldRequestAudioRecordPermissions, audioFileAndState=$audioFileAndState, cameraRequestedMediaType=$cameraRequestedMediaType, webView=$webView, activeSheetContent=" +
                activeSheetContent + ")"
        }

        /**
         * Covers all nine fields. Because they are mutable, the same caveat about hash-based
         * collections applies as for UnitInfo.
         */
        override fun hashCode(): Int {
            var hashCode = if (unitInfo != null) unitInfo.hashCode() else 0
            hashCode = hashCode * 31 + editingState.hashCode()
            hashCode = hashCode * 31 + textReply.hashCode()
            hashCode = hashCode * 31 + (if (attachment != null) attachment.hashCode() else 0)
            // The flag adds 1 or 0 and is then multiplied by 31 four more times, so two states
            // that differ only here have hashes 31^4 = 923521 apart.
            hashCode = hashCode * 31 + (if (shouldRequestAudioRecordPermissions) 1 else 0)
            hashCode = hashCode * 31 + audioFileAndState.hashCode()
            hashCode = hashCode * 31 + cameraRequestedMediaType.hashCode()
            hashCode = hashCode * 31 + (if (webView != null) webView.hashCode() else 0)
            // Unlike the other fields, the sheet content is hashed through StyleCodes.hashCodeOf
            // instead of its own hashCode.
            hashCode = hashCode * 31 + StyleCodes.hashCodeOf(activeSheetContent)
            return hashCode
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ContentState) return false
            if (unitInfo != other.unitInfo) return false
            if (editingState != other.editingState) return false
            if (textReply != other.textReply) return false
            if (attachment != other.attachment) return false
            if (shouldRequestAudioRecordPermissions != other.shouldRequestAudioRecordPermissions) return false
            if (audioFileAndState != other.audioFileAndState) return false
            if (cameraRequestedMediaType != other.cameraRequestedMediaType) return false
            if (webView != other.webView) return false
            if (activeSheetContent != other.activeSheetContent) return false
            return true
        }
    }

    /**
     * Immutable, so changing the recording means replacing the whole object in ContentState.
     * Equality follows java.io.File, which compares pathnames and not file contents.
     */
    class AudioFileAndState(
        val file: File?,
        val isReady: Boolean
    ) {
        override fun toString(): String {
            return "AudioFileAndState(file=$file, isReady=$isReady)"
        }

        override fun hashCode(): Int {
            var hashCode = if (file != null) file.hashCode() else 0
            hashCode = hashCode * 31 + (if (isReady) 1 else 0)
            return hashCode
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AudioFileAndState) return false
            if (file != other.file) return false
            if (isReady != other.isReady) return false
            return true
        }
    }

    /**
     * Pairs the requested media kind with whether permission was granted, with value equality over
     * both.
     */
    class CameraPermissionResponse(
        val type: CameraCapture.MediaKind,
        val granted: Boolean
    ) {
        override fun toString(): String {
            return "CameraPermissionResponse(type=$type, granted=$granted)"
        }

        override fun hashCode(): Int {
            var hashCode = type.hashCode()
            hashCode = hashCode * 31 + (if (granted) 1 else 0)
            return hashCode
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CameraPermissionResponse) return false
            if (type != other.type) return false
            if (granted != other.granted) return false
            return true
        }
    }

    companion object {
        /**
         * Prefix of the per-instance eventKey.
         */
        private const val EVENT_KEY_PREFIX = "AssignmentContentSelected"
    }
}
