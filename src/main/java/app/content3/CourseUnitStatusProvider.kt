package app.content3

import app.callbacks.DownloadStatusMapper
import app.callbacks2.UnitStateAdapter
import app.callbacks2.UnitStatusHandler
import app.content2.ContentClassifier
import app.course.progress.UnitData
import app.course2.AccessState
import app.course2.CourseUnit
import app.repository.CoursesRepository
import app.courses.util.AppUtils
import dao.CourseDao
import app.download.UnitContentDownloader
import app.network.ReachabilityManager
import scheduling.SchedulerProvider
import app.unit.UnitAccessProvider
import io.reactivex.rxjava3.core.Observable
import kotlin.jvm.internal.Ref
import io.reactivex.rxjava3.internal.operators.observable.ObservableJust
import io.reactivex.rxjava3.internal.operators.observable.ObservableMap

/**
 * Supplies the AccessState of a course unit. The handler steps it builds also read its
 * repositories, connectivity manager and downloader.
 */
class CourseUnitStatusProvider(
    val schedulers: SchedulerProvider,
    val reachabilityManager: ReachabilityManager,
    val dbCourses: CourseDao,
    val coursesRepository: CoursesRepository,
    val unitContentDownloader: UnitContentDownloader)
    : UnitAccessProvider
{
    /**
     * Load unit [AccessState] items.
     *
     * @return [AccessState]
     */
    override fun loadItems(courseId: Int, unitId: Int): Observable<AccessState> {

        // Filled in by the mapping steps below
        val unitData = Ref.ObjectRef<UnitData>()
        // Both holders are shared across the steps below. CourseUnitLoadMapper fills them and the
        // later handlers read them, so the steps must keep this order.
        val currentUnit = Ref.ObjectRef<CourseUnit>()

        val courseLoading = coursesRepository
            .getCourse(courseId, false, false)
            .B(schedulers.backgroundConcurrent)

        val handleLoadedData = courseLoading.flatMap(
            CourseUnitLoadMapper(this, unitId, unitData, courseId, currentUnit), false, Int.MAX_VALUE
        )

        val handleAttachments = handleLoadedData.flatMap(
            UnitAttachmentHandler(currentUnit, this, unitData), false, Int.MAX_VALUE
        )

        val handleCompletionStatus = handleAttachments.flatMap(
            UnitStatusHandler(this, unitData, currentUnit), false, Int.MAX_VALUE
        )

        val handleScormStatus = handleCompletionStatus.flatMap(
            UnitStateAdapter(unitData, this, 3), false, Int.MAX_VALUE
        )

        return handleScormStatus.s(schedulers.main)
    }

    // Units that are neither downloadable, graded nor an empty group are read-only whether or not
    // a connection exists. While connected, every other unit is granted.
    fun getUnitDownloadStatus(unit: CourseUnit): Observable<AccessState> {
        if (!ContentClassifier.isDownloadable(unit)
            && !ContentClassifier.isGradedType(unit)
            && !AppUtils.isEmptyGroup(unit)) {
            return ObservableJust<AccessState>(AccessState.AccessReadOnly)
        }

        return if (!reachabilityManager.isConnected()) {
            // Offline rules: downloadable units and empty children are suspended. SCORM or
            // assignment units outside an empty group are granted, except video hosts, which take
            // the download result. Everything else gets no subscription.
            if (ContentClassifier.isDownloadable(unit) || ContentClassifier.isEmptyChild(unit)) {
                ObservableJust<AccessState>(AccessState.AccessSuspended)
            } else if (ContentClassifier.isScormOrAssignment(unit) && !AppUtils.isEmptyGroup(unit)) {
                if (!ContentClassifier.isVideoHost(unit)) {
                    ObservableJust<AccessState>(AccessState.AccessGranted)
                } else {
                    val s = unitContentDownloader.download(unit)
                    // This is the only branch that depends on work not yet done. The return leaves
                    // the function straight from inside the if-expression.
                    return ObservableMap(s, DownloadStatusMapper.INSTANCE)
                }
            } else {
                ObservableJust<AccessState>(AccessState.AccessNoSubscription)
            }
        } else {
            ObservableJust<AccessState>(AccessState.AccessGranted)
        }
    }
}
