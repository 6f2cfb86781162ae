package app.courses.util

import app.entities.CourseEntity
import app.model.CourseRealm
import mapping.toLessonFromUnit

/** The stored form of a course the server sent, with its units. */
fun CourseEntity.toCourseDto(): CourseRealm =
    CourseRealm.from(this).also { dto -> dto.setItems(units?.map { it.toLessonFromUnit() }) }
