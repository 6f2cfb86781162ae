/*
 * A Realm-stored access window that exposes nullable start, end and completion-required values;
 * from copies any AccessWindow into a new instance field by field.
 */
package app.model

import app.course.progress.AccessWindow
import io.realm.RealmObject

open class TimeWindow : RealmObject(), AccessWindow {
    override val startTime get() = start
    override val endTime get() = end
    override val isCompletionRequired get() = active
    private var start: Long? = null
    private var end: Long? = null
    private var active: Boolean? = null

    companion object {
        /** A stored copy of [window]. */
        fun from(window: AccessWindow): TimeWindow = TimeWindow().apply {
            start = window.startTime
            end = window.endTime
            active = window.isCompletionRequired
        }
    }
}
