package mapping

import app.course2.CourseUnit
import app.storage.Author
import app.storage.Label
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
 * field (its linked details, such as questions and options, are not copied; the Craft preview, the
 * compatibility address and the label of the options are).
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
    it.craft = previewUrl?.let { craft -> Author().apply { publishedUrl = craft.url } }
    it.compatibility = mediaUrl?.let { link -> Label().apply { text = link.mediaUrl } }
    it.unitOptions = settings?.label?.let { label -> app.storage.Course().apply { slug = label } }
}
