package app.fileviewer

import app.task.TaskViewModel
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * Keeps the viewer's file, options and download state across view re-creation.
 */
class FileViewerViewModel : TaskViewModel() {

    /**
     * height null means MATCH_PARENT; selfContained hides both toolbars.
     */
    class ViewerOptions(var height: Int?, val selfContained: Boolean)

    class State(
        var fileDetails: FileSource? = null,
        var viewerOptions: ViewerOptions? = null,
        var isPermissionsRequested: Boolean = false,
        var isDownloading: Boolean = false
    )

    val state = State()

    /** The request id the storage permission result comes back under. */
    val writePermissionRequest = "FileViewerWritePermission"

    /** Emits whether write access was granted. */
    val writePermissionResultSubject: PublishSubject<Boolean> = PublishSubject.create()
}
