/*
 * Turns content selection events into attachment uploads for one toolbar. At creation it registers
 * a listener on the event bus under its own key. When an event arrives, the chosen Uri is resolved
 * with the current category, and its upload results update state and the UI subject. onCleared
 * disposes the subscriptions and removes the registration.
 */
package app.toolbar

import android.net.Uri
import app.content.ContentType
import app.rx.observableWithDefault
import app.task.TaskViewModel
import app.upload.AttachedFileInfo
import app.upload.AttachmentResolver
import com.ixnolor.android.core.platform.util.EventBus
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.lang.ref.WeakReference
import java.util.UUID

internal class ToolbarAttachmentViewModel(private val eventBus: EventBus,
                                          private val attachmentUploader: AttachmentResolver
) : TaskViewModel() {

    data class State(
            var attachment: AttachedFileInfo? = null,
            var attachmentCategory: ContentType? = null)

    var uploadSubscription: Disposable? = null

    internal val state = State()

    internal var updateUISubject: BehaviorSubject<Unit> = BehaviorSubject.create()

    /**
     * A random UUID suffix gives each instance its own key, so two view models never register
     * under the same one.
     */
    val selectionEventKey = "ToolbarContentSelected" + UUID.randomUUID()

    private var registrationId: UUID? = null

    val updateUIObservable = updateUISubject.observableWithDefault(Unit)

    init {
        registrationId = eventBus.register(
                selectionEventKey,
                ContentSelectedListener(WeakReference(this)))
    }

    override fun onCleared() {
        disposables.dispose()
        uploadSubscription?.dispose()
        registrationId?.let { eventBus.unregister(it) }
    }

    /**
     * The view model is held weakly, so the event bus registration alone does not keep it alive;
     * once it is collected, events are ignored.
     */
    private class ContentSelectedListener(private val viewModelRef: WeakReference<ToolbarAttachmentViewModel>)
        : ((Map<*, String>?) -> Unit) {

        override fun invoke(p1: Map<*, String>?) {
            // Only the first map value is used. A null map, an empty map or an unparseable string
            // ends handling without any effect.
            p1?.values?.firstOrNull()?.let { uri ->
                try {
                    Uri.parse(uri)
                } catch (e: Throwable) {
                    null
                }?.let {
                    viewModelRef.get()?.apply {
                        val category = state.attachmentCategory
                        // The category must be set before a selection arrives, otherwise the
                        // listener throws.
                        if (category == null) {
                            throw IllegalStateException(
                                    "ToolbarAttachment.attachmentCategory may not be null. It has to " +
                                            "be set either programmatically, or via the " +
                                            "attachment_category XML property of ToolbarAttachment.")
                        }
                        val upload = attachmentUploader.resolve(it, category)
                        // Disposing the previous subscription first means only the latest
                        // selection can update the attachment.
                        uploadSubscription?.dispose()
                        upload
                                .uploadResults
                                .subscribeOnNext(AttachmentSelectionHandler(this))
                                .apply { uploadSubscription = this }
                    }
                }
            }
        }

    }
}
