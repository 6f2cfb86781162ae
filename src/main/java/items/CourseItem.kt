package items

import app.course2.CourseUnit
import app.download.ItemProgress
import app.unit.UnitContent
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.disposables.Disposable

/**
 * A unit download in progress. Nothing runs until [start]; the task then reports on
 * [getStatusFlowable] until it completes or fails once.
 */
interface CourseItem {
    /** The unit being downloaded, once it was loaded. */
    val unit: CourseUnit?
    val groupId: Int?
    val unitId: Int?
    val unitKind: Int

    /** What the unit's content resolved to once asked (its address is stored as the item's file name). */
    val content: UnitContent?

    /** The task's current state and progress; the same object the status stream emits. */
    val status: ItemProgress

    /** Whether the unit is played from the network rather than from a downloaded copy. */
    val isOffline: Boolean
    val isRunning: Boolean

    /** Running, or not stopped yet. */
    val isBusy: Boolean
    val isEnabled: Boolean

    fun setNetworkAllowed(value: Boolean)
    fun setEnabled(value: Boolean)
    fun setPaused(value: Boolean)

    /** Where the unit is stored, null before it has a place. */
    fun getPath(): String?
    fun getStatusFlowable(): Flowable<ItemProgress>

    /** Starts the work; a second call throws. */
    fun start(): Disposable

    /** [appClear] is set when the app's data is being cleared, so partial files can be dropped. */
    fun stop(appClear: Boolean)
}
