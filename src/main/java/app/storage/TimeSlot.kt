package app.storage

import io.realm.RealmObject
import io.realm.annotations.RealmField

/** A stored progress update of a course (made from an app.course2.Progress) that waits to be sent. */
open class TimeSlot : RealmObject() {
    @RealmField("course_id")
    var courseId: Int = 0

    var count: Int = 0

    @RealmField("start_time")
    var startTime: Long = 0
}
