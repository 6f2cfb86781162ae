package mapping

import app.course.AttachmentDb
import app.course2.CourseBase
import app.course2.CourseGroup
import app.course2.CourseUnit
import app.course2.Group2
import app.storage.Author
import app.storage.Label
import app.course2.Linkable
import app.course2.ScheduledEvent
import app.course2.SessionSummary
import app.storage.Author2
import app.storage.Caption
import app.storage.Captions
import app.storage.Course
import app.storage.Lesson2
import app.storage.Media
import app.storage.Multisession
import app.storage.MultisessionUnit
import app.storage.Progress
import app.storage.Reference
import app.storage.Session
import app.storage.SessionOptions
import app.storage.UnitDetails
import app.storage.UnitSection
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
 * field, with its ILT sessions and assignment reply and the settings a test's start page reads (its
 * other linked details, such as questions, are not copied; the Craft preview, the compatibility address, the
 * label of the options and a SCORM unit's details are).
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
    it.unitOptions = settings?.let { s -> s as? Course ?: Course().also { c -> c.archived = s.isLocked; c.hasReviews = s.isExportable; c.category = s.suffix; c.size = s.limit; c.timed = s.isTimed; c.code = s.retakePolicy?.name; c.slug = s.label; c.subtitle = s.prefix; c.requiresApproval = s.isVisibleToGuests; c.captions = s.groups?.toStored(); c.trial = s.isEditable; c.active = s.isPublic; c.minAge = s.maxLength } }
    it.ilt = section?.toStored(); it.extraParams = course?.toStored()
    // A SCORM unit's details; their launch description (entry JSON, code) is the unit's data where the server names none.
    val data = coverUrl
    it.assignment = options?.details?.let { d -> UnitSection().apply { details2 = UnitDetails().apply { shortTitle = d.code ?: data; title = d.title } } }
}

/** The stored form of a unit's captions: whether they show, and each caption file (its address, number, language and label). */
private fun Group2.toStored() = Captions().also { c -> c.enabled = enabled
    items.orEmpty().forEach { r -> c.entries.add(Caption().apply { rank = r.offset; text = r.code; language = r.prefix; source = r.suffix }) } }

/** The stored form of an ILT unit's events, with the instructor's reply. */
private fun CourseGroup.toStored() = MultisessionUnit().also { u ->
    courses.orEmpty().forEach { u.multisessions.add(it.toStored()) }
    u.progress = meta?.let { m -> Progress().apply { status = m.title; completedCount = m.position; updatedAt = m.timestamp } }
}

private fun ScheduledEvent.toStored() = Multisession().also { m ->
    m.id = id; m.name = name; m.description = description; m.summary = location; m.slots = position; m.quota = capacity
    m.maxCount = count; m.kind = mode?.name; m.startDate = slug; m.startTime = sortKey; m.notes = code; m.author = link?.toStored()
    m.options = settings?.let { s -> SessionOptions().apply { enabled = s.isEnabled; timeLimit = s.deadline } }
    children.orEmpty().forEach { m.sessions.add(it.toStored()) }
}

private fun SessionSummary.toStored() = Session().also { s ->
    s.id = id; s.name = name; s.description = description; s.position = position; s.author = link?.toStored()
    s.embedUrl = venue; s.attempts = maxAttendees; s.points = attendees; s.link2 = url; s.durationMinutes = level
    s.reference = timezone; s.type = mode?.name; s.startDate = slug; s.minCount = capacity; s.version = startTime
    s.limit = count; s.passingScore = duration; s.createdAt = sortKey; s.notes = code; s.summary = location; s.published = isOnline
}

private fun Linkable.toStored() = Author2().also { a -> a.id = id; a.name = name; a.role = url; a.bio = path; a.email = tag }

/** The stored form of an assignment's reply and the instructor's answer (slug, createdAt). */
private fun CourseBase.toStored() = Media().also { m ->
    m.mimeType = slug; m.size = createdAt
    m.source = settings?.let { f -> Reference().apply { kind = f.inputType?.name; url = f.value
        attachment = f.fileOptions?.let { a -> AttachmentDb().apply { id = a.id; title = a.title; subtitle = a.subtitle } } } }
}
