/*
 * Declares one factory method for each kind of morph animation: shape returns a UnitFragment,
 * every other method returns a SimpleUnitFragment.
 */
package welneria.animation

import app.course.progress.UnitData
import app.course2.AccessState
import app.course2.CourseUnit
import app.course2.DownloadItem
import app.unit2.SimpleUnitFragment
import app.unit2.UnitFragment
import auth.ApiError

interface MorphAnimationFactory {
    fun createShowAnimation(): SimpleUnitFragment
    /**
     * Only hide takes an ApiError, and only tint takes an AccessState.
     */
    fun createHideAnimation(error: ApiError): SimpleUnitFragment
    fun createResizeAnimation(): SimpleUnitFragment
    fun createTintAnimation(accessState: AccessState): SimpleUnitFragment
    fun createTextAnimation(): SimpleUnitFragment
    fun createIconAnimation(): SimpleUnitFragment
    fun createAlphaAnimation(): SimpleUnitFragment
    /**
     * The only method that needs unit data, a course unit and a download item together.
     */
    fun createShapeAnimation(unitData: UnitData, courseUnit: CourseUnit, downloadItem: DownloadItem): UnitFragment
    fun createScaleAnimation(): SimpleUnitFragment
    fun createPaddingAnimation(): SimpleUnitFragment
    fun createSizeAnimation(): SimpleUnitFragment
}
