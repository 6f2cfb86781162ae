package app.storage

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmField

/** A stored assessment attempt of a course, identified by id; the status is stored as its text. */
open class Question2 : RealmObject() {
    @PrimaryKey
    var id: Int = 0

    @RealmField("course_id")
    var courseId: Int? = null

    var time: Long? = null

    @RealmField("totaltime")
    var totalTime: Long? = null

    var status: String? = null

    var score: Float? = null

    var questions: RealmList<Question3> = RealmList()

    @RealmField("reply_type")
    var replyType: String? = null

    var reply: String? = null

    @RealmField("attachment_id")
    var attachmentId: Int? = null
}
