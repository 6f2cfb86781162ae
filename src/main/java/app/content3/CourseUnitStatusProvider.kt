/*
 * Computes an AccessState for a course unit by chaining Rx stages over the loaded course.
 * CourseUnitLoadMapper produces a first state, UnitAttachmentHandler checks assignment
 * prerequisites, a sequential-order step checks the preceding required unit, and a final map
 * applies the course's access window. The two Ref holders are handed to the mapper and read by the
 * later stages, which dereference them with !! whenever they see AccessGranted. A separate method
 * derives a unit's offline availability from its classification and the current connectivity.
 */
package app.content3

import app.content2.ContentClassifier
import app.course.progress.UnitData
import app.course2.AccessState
import app.course2.CourseUnit
import app.repository.CoursesRepository
import app.course.progress.isAccessible
import app.course.progress.isOpen
import app.course.progress.isPastEnd
import app.course2.CompletionStatus
import dao.CourseDao
import app.download.UnitContentDownloader
import app.network.ReachabilityManager
import scheduling.SchedulerProvider
import app.unit.ItemRepository
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import kotlin.jvm.internal.Ref
import io.reactivex.rxjava3.internal.operators.observable.ObservableJust
import io.reactivex.rxjava3.internal.operators.observable.ObservableMap

class CourseUnitStatusProvider(
    val schedulers: SchedulerProvider,
    val reachabilityManager: ReachabilityManager,
    val dbCourses: CourseDao,
    val coursesRepository: CoursesRepository,
    val unitContentDownloader: UnitContentDownloader)
    : ItemRepository
{
    /**
     * Load unit [AccessState] items.
     *
     * @return [AccessState]
     */
    override fun loadItems(courseId: Int, unitId: Int): Observable<AccessState> {

        // Filled in by the mapping steps below
        val unitData = Ref.ObjectRef<UnitData>()
        val currentUnit = Ref.ObjectRef<CourseUnit>()

        // The chain is subscribed on the background pool, and results are moved to the main
        // scheduler only at the very end.
        val courseLoading = coursesRepository
            .getCourse(courseId, false, false)
            .subscribeOn(schedulers.backgroundConcurrent)

        // Both flatMaps use delayErrors false and unbounded concurrency, so the first error ends
        // the chain. The cast adapts the mapper to the expected Function type.
        val handleLoadedData = courseLoading.flatMap(
            CourseUnitLoadMapper(this, unitId, unitData, courseId, currentUnit) as Function<UnitData, Observable<AccessState>>, false, Int.MAX_VALUE
        )

        val handleAttachments = handleLoadedData.flatMap(
            UnitAttachmentHandler(currentUnit, this, unitData), false, Int.MAX_VALUE
        )

        // This is the sequential-order rule. Only AccessGranted is examined here, and every other
        // state passes through unchanged.
        val handleCompletionStatus = handleAttachments.flatMap({ status: AccessState ->
            if (status != AccessState.AccessGranted) return@flatMap Observable.just(status)
            var course = unitData.element!!
            val unit = currentUnit.element!!
            // In a sequential course the unit opens once the nearest non-optional unit before it is done
            if (course.completionSettings?.allowRetake != true) return@flatMap Observable.just(AccessState.AccessGranted)
            // The first stored section list for the course, if there is one, replaces the loaded
            // data as the source of the unit items.
            course = dbCourses.getSectionsByCourse(course.id).firstOrNull() ?: course
            val units = course.items ?: emptyList()
            // For example, take units A (required), B (isRequired false) and C. For C the index is
            // 2, and take(2) gives A and B. The last of these whose isRequired is not false is A,
            // so A's completion decides. A null isRequired counts as required.
            val unitIndex = units.indexOfFirst { it.id == unit.id }
            // A unit missing from the list is treated as outside the window, which the final map
            // may still turn into a window-based state.
            if (unitIndex < 0) return@flatMap Observable.just(AccessState.AccessOutsideWindow)
            // Walk back past optional units; a unit with no required predecessor is granted.
            val previous = units.take(unitIndex).lastOrNull { it.isRequired != false }
                ?: return@flatMap Observable.just(AccessState.AccessGranted)
            // Without a remote status the local completion status decides. Otherwise the previous
            // unit is loaded and its stored status mapped (UnitStatusMapper).
            if (!ContentClassifier.instructorTypes.contains(ContentClassifier.getContentType(previous))) {
                return@flatMap Observable.just(if (previous.status == CompletionStatus.completed) AccessState.AccessGranted else AccessState.AccessRevoked)
            }
            // The reloaded value itself is ignored. The previous unit is read back from the
            // database afterwards, and a unit absent from storage counts as outside the window.
            coursesRepository.loadUnit(course.id, previous.id, false).map {
                val lesson = dbCourses.getUnits(previous.id).firstOrNull()
                if (lesson == null) AccessState.AccessOutsideWindow
                else if (lesson.status != CompletionStatus.completed) AccessState.AccessRevoked
                else AccessState.AccessGranted
            }
        }, false, Int.MAX_VALUE)

        // The course's access window is applied only to granted and outside-window states. Any
        // other state, or a chain with no course data, passes through.
        val handleScormStatus = handleCompletionStatus.map { status ->
            val course = unitData.element
            if (course == null || (status != AccessState.AccessGranted && status != AccessState.AccessOutsideWindow)) status
            else if (course.isAccessible()) AccessState.AccessGranted
            // A course past its end is expired, one not yet open is pending start, and an open
            // but inaccessible one has ended.
            else if (course.isPastEnd) AccessState.CourseAccessExpired(course.accessWindow)
            else if (!course.isOpen) AccessState.CourseAccessPendingStart(course.accessWindow)
            else AccessState.AccessEnded
        }

        return handleScormStatus.observeOn(schedulers.main)
    }

    // Classifies a unit's availability for offline use. Units that are neither downloadable,
    // graded nor empty groups are read-only, and with a connection every other unit is granted.
    fun getUnitDownloadStatus(unit: CourseUnit): Observable<AccessState> {
        if (!ContentClassifier.isDownloadable(unit)
            && !ContentClassifier.isGradedType(unit)
            && !ContentClassifier.isEmptyGroup(unit)) {
            return ObservableJust<AccessState>(AccessState.AccessReadOnly)
        }

        // Branch order matters here. A downloadable unit or empty child is suspended even if it is
        // also a SCORM or assignment unit. Otherwise, SCORM or assignment units outside empty
        // groups are granted unless they are video-hosted, and anything else gets no subscription.
        return if (!reachabilityManager.isConnected()) {
            if (ContentClassifier.isDownloadable(unit) || ContentClassifier.isEmptyChild(unit)) {
                ObservableJust<AccessState>(AccessState.AccessSuspended)
            } else if (ContentClassifier.isScormOrAssignment(unit) && !ContentClassifier.isEmptyGroup(unit)) {
                if (!ContentClassifier.isVideoHost(unit)) {
                    ObservableJust<AccessState>(AccessState.AccessGranted)
                } else {
                    // For video-hosted units, each value the download observable emits is mapped:
                    // true grants access and false suspends it.
                    val s = unitContentDownloader.observeUnitDownloaded(unit)
                    return s.map { if (it) AccessState.AccessGranted else AccessState.AccessSuspended }
                }
            } else {
                ObservableJust<AccessState>(AccessState.AccessNoSubscription)
            }
        } else {
            ObservableJust<AccessState>(AccessState.AccessGranted)
        }
    }
}
