/*
 * Runs one attachment upload at a time, shows a progress dialog for it and turns the uploader's
 * state stream into screen and dialog updates. resolve cancels any earlier uploader and builds a
 * new AttachmentUploader. It subscribes to that uploader's states and opens the progress dialog
 * with a cancel option. Only then does it start the size check and upload request, pushing each
 * new state through the uploader's subject. Uploading states keep the screen on and move the
 * dialog's progress. Idle, Preparing, Error and Finished end the upload, clear the shared uploader
 * and subscription fields, and post dialog work through post, with CancelUploadOnDismiss,
 * DismissUploadProgressDialog and ShowUploadResultDialog reading this manager's fields.
 */
package app.attachments.upload

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.view.WindowManager
import app.account.TestApi
import app.content.ContentType
import app.media.DialogBuilder
import app.media.ErrorMessageMapper
import app.upload.AttachedFileInfo
import app.upload.AttachmentResolver
import app.upload.FileUploader
import app.upload.UploadFailure
import app.upload.UploadState
import extensions.queryLength
import io.reactivex.rxjava3.core.Observable
import util.postOnMainThread as post
import com.ixnolor.android.application.R
import com.ixnolor.android.core.application.ui.MainActivity
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.internal.functions.Functions

class AttachmentUploadManager(
    val context: Context,
    val dialogPresenter: DialogBuilder,
    val contentResolver: ContentResolver,
    val errorMessages: ErrorMessageMapper,
    val useCase: TestApi
) : AttachmentResolver {

    /**
     * True from resolve until a terminal state clears uploader; CancelUploadOnDismiss reads
     * uploader through this same field.
     */
    override fun isUploading() = uploader != null

    /**
     * Current uploader, or null when none runs; set in resolve and cleared by the state handler on
     * Idle, Preparing, Error or Finished.
     */
    var uploader: FileUploader? = null

    /**
     * Subscription to the current uploader's state stream, disposed both when a new upload
     * replaces it and when that upload reaches a terminal state.
     */
    var uploadDisposable: Disposable? = null

    /**
     * Throws IllegalStateException from the check below if the new uploader's uploadState is not
     * Idle.
     */
    @Throws(IllegalStateException::class)
    override fun resolve(
        fileUri: Uri,
        category: ContentType
    ): FileUploader {
        // The old uploader is cancelled, which disposes its request, before its state subscription
        // is disposed on the next line.
        uploader?.cancel()
        uploadDisposable?.dispose()
        val resolver = AttachmentUploader(fileUri, category, contentResolver, useCase)
        // The subscription below is made before the request starts inside apply; stateSubject is a
        // PublishSubject, which does not replay earlier states to later subscribers.
        uploader = resolver
        uploadDisposable = resolver
            .state
            .subscribeOnNext { err ->
                when (err) {
                    is UploadState.Idle, is UploadState.Preparing, is UploadState.Error, is UploadState.Finished -> {
                        // Each of these four states ends the upload: the fields are cleared so
                        // isUploading turns false and a later resolve starts fresh.
                        uploader = null
                        uploadDisposable?.dispose()
                        uploadDisposable = null
                        // The progress dialog is closed on every terminal state, Finished
                        // included, through the posted DismissUploadProgressDialog.
                        post(DismissUploadProgressDialog(this@AttachmentUploadManager))
                        // The screen is kept on only while an upload is running.
                        (dialogPresenter
                            .hostActivity
                                as? MainActivity)
                            ?.setWindowFlag(
                                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                                false
                            )
                        // Only Error gets a result dialog; Finished, Idle and the Preparing that
                        // cancel() emits just close the progress dialog.
                        if (err is UploadState.Error) {
                            post(
                                ShowUploadResultDialog(
                                    this@AttachmentUploadManager,
                                    errorMessage = when (val reason = err.error) {
                                        is UploadFailure.ApiError -> {
                                            // Errors from the request stream and API failures are
                                            // turned into title and message by the mapper.
                                            errorMessages
                                                .mapError(reason.error)
                                        }
                                        UploadFailure.Unspecified -> {
                                            ErrorMessageMapper.ErrorMessage(
                                                title = context
                                                    .getString(R.string.error_server_title),
                                                message = context
                                                    .getString(R.string.error_server_response_message)
                                            )
                                        }
                                        is UploadFailure.FileSizeExceeded -> {
                                            // maxMB fills the format placeholder; for a limit of
                                            // 5242880 bytes, 5242880 / 1024.0 / 1024.0 gives 5.0.
                                            ErrorMessageMapper.ErrorMessage(
                                                title = context
                                                    .getString(R.string
                                                            .assignments_error_file_size),
                                                message = context
                                                    .getString(R.string
                                                            .attachment_file_size_error)
                                                    .format(reason.maxMB)
                                            )
                                        }
                                        // This branch shows only a title; the message stays empty.
                                        UploadFailure.OtherFailure -> {
                                            ErrorMessageMapper.ErrorMessage(
                                                title = context
                                                    .getString(R.string
                                                            .attachment_file_extension_error),
                                                message = ""
                                            )
                                        }
                                    }
                                )
                            )
                        }
                    }
                    is UploadState.Uploading -> {
                        (dialogPresenter
                            .hostActivity as?
                                MainActivity)
                            ?.setWindowFlag(
                                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                                true
                            )
                        (dialogPresenter
                            .findById("UploadAttachmentProgressDialog")
                                    as? DialogBuilder.SelectableDialog)
                            ?.setSelectedIndex(err.progress.toInt())
                    }
                }
            }
        // The dialog's id is the key that the Uploading branch, CancelUploadOnDismiss,
        // DismissUploadProgressDialog and ShowUploadResultDialog all use to find it.
        dialogPresenter.createDialog(
            message = context.getString(R.string.attachment_uploading),
            loading = true,
            id = "UploadAttachmentProgressDialog",
            options = listOf(
                DialogBuilder.SelectableDialog.DialogOption(context.getString(R.string.dialog_action_cancel))
            )
        )
        // Tapping the dialog's cancel option calls CancelUploadOnDismiss, which cancels the
        // current uploader and dismisses the dialog.
        dialogPresenter.setOnClick(CancelUploadOnDismiss(this))
        return resolver.apply {
            // A freshly built uploader starts at Idle, so this check holds on the resolve path.
            check(uploadState == UploadState.Idle) {
                "Upload already started."
            }
            // Records the state on the uploader and emits it to subscribers, including the handler
            // above.
            fun perUpload(state: UploadState) {
                uploadState = state
                stateSubject.onNext(state)
            }
            val uri = this.fileUri
            // Inside apply, this disposable belongs to the uploader, so its cancel() stops this
            // chain. Stream errors become UploadState.Error with ApiError, which the handler above
            // maps.
            // The category's size limit (bytes) is checked first; a larger file fails with the
            // limit in MB. Each upload emission is progress until the server's answer carries the
            // file's id.
            uploadDisposable = useCase.getTestResult(category)
                .flatMap { limit ->
                    if (uri.queryLength(contentResolver) > limit.timestamp) Observable.just<UploadState>(
                        UploadState.Error(UploadFailure.FileSizeExceeded(limit.timestamp / 1024.0 / 1024.0)))
                    else useCase.submitAnswer(category, uri.toString()).map { (progress, file) ->
                        if (file.count == 0) UploadState.Uploading(progress.toFloat())
                        else UploadState.Finished(AttachedFileInfo(file.count, uri, file.label)) }
                }
                .subscribe(
                    { state -> perUpload(state) },
                    { error -> perUpload(UploadState.Error(UploadFailure.ApiError(error))) },
                    Functions.EMPTY_ACTION

                )
        }
    }
}
