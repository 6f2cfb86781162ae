/*
 * Merges one CourseEntity from the server into the stored course with the same id, and is run as a
 * write-transaction block (saveCourse passes it to runWriteTransaction). A course not yet stored
 * is simply copied in. When the stored course has units, the incoming course is rebuilt from
 * refreshed stored units plus new ones and replaces the stored course, and units the server no
 * longer lists are deleted. Otherwise the incoming units are appended to the stored course.
 */
package app.courses

import cleanup.deleteAll
import cleanup.deleteObject
import app.courses.util.toCourseDto
import database.useRealm
import app.entities.CourseEntity
import app.course2.ContentType
import app.course2.CourseUnit
import io.realm.Realm
import io.realm.RealmObject
import mapping.toLessonFromUnit
import app.storage.Lesson2

class CoursePersister(
    val course: CourseEntity,
    val repository: UnitRepository
) : (Realm) -> Unit {

    override fun invoke(realm: Realm) {
        val dto = course.toCourseDto()
        val local = with(repository) { realm.courseQueryById(dto.id) }.findFirst()

        if (local == null) {
            realm.copyToRealm(dto)
            return
        }

        // Stops without writing when either object is invalid or its unit list isn't loaded.
        if (!RealmObject.isValid(local) || !RealmObject.isValid(dto)) return
        if (!local.units.isLoaded || !dto.units.isLoaded) return

        local.copyCourseFields(course)

        val localUnits = local.units
        if (localUnits.isNotEmpty()) {
            // Pair each unit from the server with its stored copy, if any
            val matched = ArrayList<Pair<Lesson2?, CourseUnit>>()
            // Example: stored units 1, 2, 3 and server items 2, 4 give the pairs (2, item 2) and
            // (null, item 4), and the loop below lists 1 and 3 as removed. Both lists are built
            // before the stored course is deleted.
            for (item in dto.items) {
                matched.add(Pair(localUnits.firstOrNull { it.id == item.id }, item))
            }

            // Stored units that the server no longer lists
            val removed = ArrayList<CourseUnit>()
            for (stored in localUnits) {
                if (dto.items.none { stored.id == it.id }) {
                    removed.add(stored)
                }
            }

            if (RealmObject.isValid(local) && RealmObject.isValid(dto)) {
                val units = ArrayList<Lesson2>()
                for ((existing, preview) in matched) {
                    val unit: Lesson2
                    if (existing != null) {
                        unit = existing.toLessonFromUnit()
                        if (!RealmObject.isValid(unit)) continue
                        unit.name = preview.name
                        unit.subtitle = preview.subtitle
                        // The stored content type wins unless it is missing or Unknown.
                        // completionDate is taken only from a non-empty value on a preview that is
                        // itself a Lesson2.
                        if (unit.contentType == null || unit.contentType == ContentType.Unknown) {
                            unit.typeActual = preview.contentType?.name
                        }
                        unit.status = preview.status
                        val completionDate = (preview as? Lesson2)?.completionDate
                        if (completionDate != null && completionDate.isNotEmpty()) {
                            unit.completionDate = completionDate
                        }
                    } else {
                        unit = preview.toLessonFromUnit()
                        RealmInsertAction(unit)(realm)
                    }
                    if (RealmObject.isValid(unit)) {
                        units.add(unit)
                    }
                }

                dto.copyDueDate(local)
                // The stored course is emptied and deleted. The incoming course, now holding the
                // merged units, is then copied in its place.
                local.setItems(null)
                deleteObject(realm, local, true)
                dto.setItems(units.toMutableList())
                realm.copyToRealm(dto)

                val removedIds = removed.map { it.id }
                if (removedIds.isNotEmpty()) {
                    deleteAll(with(repository) { realm.unitQueryByIds(removedIds) }.findAll())
                }
            }
        } else {
            // With no stored units nothing is merged and the stored course is kept. Each Lesson2
            // item is copied in and appended, and items of other types are skipped.
            dto.copyDueDate(local)
            for (item in dto.items) {
                val unit = item as? Lesson2 ?: continue
                realm.copyToRealm(unit)
                local.units.add(unit)
            }
        }
    }
}
