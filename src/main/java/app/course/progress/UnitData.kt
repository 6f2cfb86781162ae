/*
 * Read-only view of a course unit in which every field except id may be null. The extensions in
 * UnitProgressUtils build on three of them: items drives the completion percentage and the
 * aggregate status, accessWindow drives the time-based access checks, and status is the fallback
 * when the items are not all completed.
 */
package app.course.progress

import app.course2.CompletionSettings
import app.course2.CourseUnit

interface UnitData {

  val isOptional: Boolean?
  val sortOrder: Int?
  val code: String?
  val slug: String?
  val attemptLimit: Int?
  val type: String?
  val iconUrl: String?
  val duration: Int?
  val dueDate: Long?
  val maxScore: Int?
  val items: List<CourseUnit>?
  val label: String?
  val status: UnitStatus?
  val isBookmarked: Boolean?
  val accessWindow: AccessWindow?
  val isVisible: Boolean?
  val position: Int?
  val passingScore: Int?
  val parentId: String?
  val path: String?
  val rating: Float?
  val description: String?
  val id: Int
  val name: String?
  val rank: Int?
  val url: String?
  val isLocked: Boolean?
  val weight: Int?
  val content: String?
  val summary: String?
  val hint: String?
  val note: String?
  val extra: String?
  val completionSettings: CompletionSettings?
  val author: String?
  val level: Int?
  val version: Int?
  val categoryId: Int?
  val category: String?
  val progress: Int?
  val score: Int?
  val timestamp: Long?
  val state: String?
  val total: Int?
  val sequence: Int?

  companion object {
    // The companion exists so that UnitProgressUtils can attach the statusOf extension to
    // UnitData.Companion.
    const val initialValue = 0
  }
}
