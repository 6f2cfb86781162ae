package app.content3

import app.content2.ContentClassifier
import app.course.progress.UnitData
import app.course2.AccessState
import app.course2.CourseUnit
import app.course.progress.UnitStatus
import io.reactivex.rxjava3.core.Observable
import kotlin.jvm.internal.Ref
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.internal.operators.observable.ObservableJust

/**
 * Checks the completion settings of the loaded unit data for assignments before
 * access is granted. Any status other than the default one is forwarded unchanged.
 *
 * @param unit current unit
 * @param unitStatusProvider [CourseUnitStatusProvider]
 * @param unitData [UnitData]
 */
class UnitAttachmentHandler(
    private val unit: Ref.ObjectRef<CourseUnit>,
    private val unitStatusProvider: CourseUnitStatusProvider,
    private val unitData: Ref.ObjectRef<UnitData>
) : Function<AccessState, Observable<AccessState>> {

    /**
     * Runs as one step of the chain built in CourseUnitStatusProvider.loadItems. The unit and
     * unitData holders must already be filled by the earlier CourseUnitLoadMapper step, or the !!
     * reads throw.
     */
    override fun apply(status: AccessState): Observable<AccessState> {

        //A status other than the default one is forwarded as it is
        if (status != AccessState.AccessGranted) {
            return ObservableJust<AccessState>(status)
        }

        //Only graded units or units of an empty group continue with the assignment check,
        //and only units whose completion settings list assignments need the course request.
        if (!ContentClassifier.isGradedType(unit.element!!)
            && !ContentClassifier.isEmptyGroup(unit.element!!)) {
            return ObservableJust<AccessState>(AccessState.AccessReadOnly)

        }

        val data = unitData.element!!
        // A null completionSettings() and a null or empty assignment list are treated the same
        // way: access is granted without any network call.
        if (data.completionSettings?.assignments.isNullOrEmpty()) {
            return ObservableJust<AccessState>(AccessState.AccessGranted)
        }

        // Only this path waits on the repository. Every earlier return emits a single value at
        // once.
        return unitStatusProvider.coursesRepository.loadCourses(false).map { statuses ->
            // The listed prerequisites form one requirement group: access is granted once every
            // referenced course is completed. Slots with a null index are skipped.
            val condition = listOf(data.completionSettings!!.assignments!!)
            if (condition.any { group -> group.all { slot -> slot.index == null || statuses.firstOrNull { it.id == slot.index }?.status == UnitStatus.completed } })
                AccessState.AccessGranted
            // The denial carries every group.
            else AccessState.AccessDeniedPrerequisitesRule(condition)
        }
    }
}
