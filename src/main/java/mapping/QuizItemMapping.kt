package mapping

import app.course2.CourseUnit
import app.storage.Course
import app.storage.Lesson2
import io.realm.RealmModel
import io.realm.RealmObject

/**
 * A copy of this stored unit that belongs to no Realm, with copies of its questions and other
 * links, so it can be read and changed once the Realm is closed. A unit no Realm holds is
 * returned as it is.
 */
@Suppress("UNCHECKED_CAST")
fun <T : CourseUnit> T.toDtoQuizItemWithDefaults(): T {
    val stored = this as? RealmModel ?: return this
    val realm = RealmObject.getRealm(stored) ?: return this
    return realm.copyFromRealm(stored) as T
}

/**
 * The stored form of a unit. A stored unit is returned as it is; any other unit is copied field by
 * field (of its linked details only the settings a test's start page reads; questions are not copied).
 */
fun CourseUnit.toLessonFromUnit(): Lesson2 = this as? Lesson2 ?: Lesson2().also {
    it.id = id; it.name = name; it.status = status; it.rating = rating; it.subtitle = subtitle
    it.typeInternal = contentKind?.name; it.typeActual = contentType?.name; it.upload = uploadMode?.name
    it.maxRetries = maxRetries; it.isLocked = isLocked; it.fileSize = fileSize; it.slug = slug
    it.index = index; it.isEnabled = isEnabled; it.version = version; it.sortOrder = sortOrder
    it.level = level; it.isPublished = isPublished; it.coverUrl = coverUrl; it.isRequired = isRequired
    it.language = language; it.isDraft = isDraft; it.isActive = isActive; it.author = author
    it.mobileCompatible = isVisible; it.offlineCompatible = isDownloadable
    it.completionThreshold = minScore; it.marketplaceCourse = isFeatured
    it.unitOptions = settings?.let { s -> s as? Course ?: Course().also { c -> c.archived = s.isLocked; c.hasReviews = s.isExportable; c.category = s.suffix; c.size = s.limit; c.timed = s.isTimed; c.code = s.retakePolicy?.name } }
}
