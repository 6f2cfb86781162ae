/*
 * Describes a course's data as read-only properties, from catalogue details and price through its
 * units, completion rules and access window to the user's enrolment and progress; implementations
 * supply every value.
 */
package app.entities

import app.course.progress.AccessWindow
import app.course.progress.UnitStatus
import app.course2.CompletionSettings
import app.course2.CourseUnit

/**
 * A course as the server sends it (CourseJson), before it is stored.
 */
interface CourseEntity {
    /**
     * Only this and description are typed non-null; every other property can be null.
     */
    val id: Int
    /**
     * Nullable, so code showing the course must handle a missing name.
     */
    val name: String?
    val code: String?
    val description: String
    /**
     * Nullable even though description is not, so having a description does not guarantee a
     * stripped one.
     */
    val descriptionStripped: String?
    val categoryId: Int?
    val categoryName: String?
    val price: Float?
    val status: String?
    val level: Int?
    val isBookmarked: Boolean?
    val isOptional: Boolean?
    val avatar: String?
    val bigAvatar: String?
    val biggerAvatar: String?
    val introVideoUrl: String?
    val certification: String?
    val score: String?
    val totalTime: Int?
    val hasCourse: Boolean?
    val userToCourseStatus: String?
    val licenses: String?
    val units: List<CourseUnit>?
    val rules: CompletionSettings?
    val availability: AccessWindow?
    val timeLimit: Int?
    val timeLimitRetainAccess: Boolean?
    val lastUpdateOn: Int?
    val lastProgressOn: Int?
    val lastUnitViewed: Int?
    val filesCount: Int?
    val enrolledOn: String?
    val enrolledOnTimestamp: Long?
    val expirationDate: String?
    val courseProgressId: Int?
    val completionStatus: UnitStatus?
    val completionPercentage: Int?
}
