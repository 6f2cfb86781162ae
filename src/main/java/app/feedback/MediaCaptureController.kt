package app.feedback

import android.Manifest
import android.net.Uri
import app.content.ContentType
import app.core.util.ErrorReporter
import app.core.util.FileHelper
import app.media.AttachmentController
import app.media.AttachmentController.AttachmentControllerFactory
import app.media.CameraCapture
import app.media.CameraCapture.CameraFacing
import app.media.CameraCapture.MediaKind
import app.rx.observableWithDefault
import app.rx.observableWithErrorFallback
import app.upload.AttachedFileInfo
import app.upload.AttachmentResolver
import app.upload.UploadState
import com.ixnolor.android.core.platform.util.EventBus
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.PublishSubject
import java.lang.ref.WeakReference
import java.util.UUID

/**
 * Manages the capture of a photo or video attachment.
 *
 * Handles the camera permission, the temporary capture files and the upload of the captured media,
 * and publishes the uploaded attachment and the permission state.
 *
 * The component operates based on [MediaKind] (photo or video) and uses a unique identifier for event bus-based communication
 * and the naming of temporary files for each instance.
 *
 * [getUri] returns the URI of the temporary file for the media type.
 *
 * Instances of this type should be [dispose]d properly.
 */
class MediaCaptureController(
        private val mediaType: MediaKind,
        private val log: ErrorReporter,
        private val eventBus: EventBus,
        private val fileUtil: FileHelper,
        private val androidUtil: CameraCapture,
        private val attachmentUploader: AttachmentResolver
) : AttachmentController {
    /**
     * One id per instance keeps its event names and temp file names apart from every other
     * controller's.
     */
    private val uuid = UUID.randomUUID()
    // Event names on which the results for this instance arrive
    private val cameraPermissionEvent = "CameraPermission$uuid"
    private val mediaCapturedEvent = "MediaCaptured$uuid"
    private var mediaUploadedEvent = "MediaUploaded$uuid"
    // The attachment returned by the last finished upload
    override var currentAttachment: AttachedFileInfo? = null
        private set
    // Temp files of the current capture and of the one moved aside before a new capture
    private val photoFile = "${fileUtil.getCacheDir()}/temp_photo$uuid.jpg"
    private val photoBackupFile = "${fileUtil.getCacheDir()}/temp__prev_$uuid.jpg"
    private val videoFile = "${fileUtil.getCacheDir()}/temp_video_$uuid.mp4"
    private val videoPreviewFile = "${fileUtil.getCacheDir()}/temp__prev_$uuid.mp4"
    // Emits the attachment once its upload has finished
    private val attachmentSubject = PublishSubject.create<AttachedFileInfo>()
    override val updates = attachmentSubject.observableWithErrorFallback { /* Ignored */ }
    // Emits the result of camera permission requests
    private val permissionSubject = PublishSubject.create<Boolean>()
    override val events = permissionSubject.observableWithDefault(false)
    // Registration of the camera permission callback
    private var cameraPermissionRegistration: UUID? = null
    // Registration of the media uploaded callback
    private var mediaUploadedRegistration: UUID? = null
    // Registration of the media captured callback
    private var mediaCapturedRegistration: UUID? = null
    // Holds the category that the attached file will belong to
    private var attachmentCategory: ContentType? = null
    // Set from the camera check made for this instance
    override var isLoading = true
        private set
    // The subscription to the running upload
    private var uploadSubscription: Disposable? = null
    // Flag that denotes whether the camera permission has been granted
    private var cameraPermissionGranted = false

    override val isEmpty: Boolean
        get() = cameraPermissionGranted

    init {
        // A weak reference is handed to the event bus callbacks
        val reference = WeakReference(this)
        cameraPermissionGranted = androidUtil.isAvailable(Manifest.permission.CAMERA)
        // Read once here, with a private setter, so later permission changes never update it.
        isLoading = androidUtil.hasPermission(Manifest.permission.CAMERA)
        // Camera permission result
        cameraPermissionRegistration = eventBus.register(cameraPermissionEvent) { map ->
            val result = reference.get() ?: return@register
            // Only a first value equal to "true", ignoring case, grants. A null map, an empty map
            // or any other text gives false.
            result.cameraPermissionGranted = (map?.values?.firstOrNull() as String?).toBoolean()
            result.permissionSubject.onNext(result.cameraPermissionGranted)
        }
        // Capture result: restores the previous file when nothing was captured, else uploads the capture
        mediaCapturedRegistration = eventBus.register(mediaCapturedEvent) { map ->
            val result = reference.get() ?: return@register
            val isAttached = (map?.values?.firstOrNull() as String?).toBoolean()
            // With no earlier attachment, a capture that was not taken does nothing. Otherwise the
            // file moved aside in init is put back.
            if (!isAttached && result.currentAttachment != null) {
                result.rotateTempFiles(onSuccess = result)
            } else if (isAttached) {
                val mediaUri = result.getUri()
                // Falls back to testevidence when init was never called.
                val category = result.attachmentCategory ?: ContentType.testevidence
                val uploadController = result.attachmentUploader.resolve(mediaUri, category)
                // Any earlier upload is dropped so that only the latest capture can set
                // currentAttachment.
                result.uploadSubscription?.dispose()
                result.uploadSubscription = uploadController.uploadResults.subscribeOnNext {
                    // Progress and any other states are ignored. Only a finished upload sets and
                    // emits the attachment.
                    if (it is UploadState.Finished) {
                        val attachment = it.fileInfo
                        result.currentAttachment = attachment
                        result.attachmentSubject.onNext(attachment)
                    }
                }
            }
        }
        // Upload result: restores the previous file when the upload did not succeed
        mediaUploadedRegistration = eventBus.register(mediaUploadedEvent) { map ->
            val result = reference.get() ?: return@register
            // Parsed the same way as the permission result: anything but "true" counts as failed.
            val isAttached = (map?.values?.firstOrNull() as String?).toBoolean()
            if (!isAttached && result.currentAttachment != null) {
                rotateTempFiles(onSuccess = this)
            }
        }
    }

    /**
     * Requests the camera permission; the result arrives on [cameraPermissionEvent].
     */
    override fun reset() {
        androidUtil.saveToGallery(cameraPermissionEvent, Manifest.permission.CAMERA)
    }

    /**
     * Starts the media capture for the media type.
     *
     * The current temp file is moved aside so it can be restored, the cache directory is created
     * and the capture is launched with the URI of the temp file.
     *
     * @param preferredCamera the camera the capture should start with.
     * @param attachmentCategory the category the uploaded file will belong to.
     */
    override fun init(preferredCamera: CameraFacing, attachmentCategory: ContentType) {
        // Kept for the upload that starts when the capture result arrives.
        this.attachmentCategory = attachmentCategory
        when (mediaType) {
            MediaKind.PHOTO -> {
                // Moves the current file aside so it can be restored
                fileUtil.isDirectory(photoBackupFile)
                // The current file must be moved before the capture overwrites its path, or
                // rotateTempFiles has nothing to restore.
                fileUtil.moveFile(photoFile, photoBackupFile)
                fileUtil.isDirectory(photoFile)
                // Makes sure the cache directory exists
                try {
                    // A failure here is only reported; the capture below is still launched.
                    fileUtil.toFile(fileUtil.getCacheDir())?.mkdirs()
                } catch (e: Throwable) {
                    log.reportException(e)
                }
            }
            MediaKind.VIDEO -> {
                // Moves the current file aside so it can be restored
                fileUtil.isDirectory(videoPreviewFile)
                fileUtil.moveFile(videoFile, videoPreviewFile)
                fileUtil.isDirectory(videoFile)
                // Makes sure the cache directory exists
                try {
                    fileUtil.toFile(fileUtil.getCacheDir())?.mkdirs()
                } catch (e: Throwable) {
                    log.reportException(e)
                }
            }
        }
        // The capture writes straight into the temp file behind this URI.
        val outputUri = getUri()
        // Launches the camera capture
        androidUtil.startCapture(mediaCapturedEvent, mediaType, outputUri, preferredCamera)
    }

    /**
     * Retrieves the [Uri] corresponding to the specific media in cache.
     */
    override fun getUri(): Uri {
        return when (mediaType) {
            // Throws if the path cannot be turned into a URI.
            MediaKind.PHOTO -> fileUtil.toUri(photoFile)!!
            MediaKind.VIDEO -> fileUtil.toUri(videoFile)!!
        }
    }

    /**
     * Sets [currentAttachment] to the given attachment.
     */
    override fun setAttachment(attachment: AttachedFileInfo) {
        currentAttachment = attachment
    }

    /**
     * Restores the temp file that was moved aside before the capture.
     */
    private fun rotateTempFiles(onSuccess: MediaCaptureController) {
        // Mirrors the move in init: the backup goes back onto the main path of the given
        // instance's media type.
        when (onSuccess.mediaType) {
            MediaKind.PHOTO -> {
                fileUtil.isDirectory(onSuccess.photoFile)
                fileUtil.moveFile(onSuccess.photoBackupFile, onSuccess.photoFile)
                fileUtil.isDirectory(onSuccess.photoBackupFile)
            }
            MediaKind.VIDEO -> {
                fileUtil.isDirectory(onSuccess.videoFile)
                fileUtil.moveFile(onSuccess.videoPreviewFile, onSuccess.videoFile)
                fileUtil.isDirectory(onSuccess.videoPreviewFile)
            }
        }
    }

    override fun dispose() {
        // Removes the temp files
        fileUtil.isDirectory(photoFile)
        fileUtil.isDirectory(photoBackupFile)
        fileUtil.isDirectory(videoFile)
        fileUtil.isDirectory(videoPreviewFile)
        // Unregisters the events of this instance
        cameraPermissionRegistration?.let { eventBus.unregister(it) }
        mediaUploadedRegistration?.let { eventBus.unregister(it) }
        mediaCapturedRegistration?.let { eventBus.unregister(it) }
        // After this, a finishing upload no longer sets currentAttachment or emits.
        uploadSubscription?.dispose()
    }

    class MediaCaptureControllerFactory(
            private val log: ErrorReporter,
            private val eventBus: EventBus,
            private val fileUtil: FileHelper,
            private val androidUtil: CameraCapture,
            private val attachmentUploader: AttachmentResolver
    ) : AttachmentControllerFactory {
        /**
         * Each call builds a new controller with its own id, so instances never share files or
         * events.
         */
        override fun create(mediaType: MediaKind): AttachmentController =
                MediaCaptureController(
                        mediaType,
                        log, eventBus, fileUtil,
                        androidUtil, attachmentUploader
                )
    }
}
